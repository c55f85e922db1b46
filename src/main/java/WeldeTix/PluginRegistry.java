/*
 * Plug-ins registered under a provider setting, such as a statement factory that is asked first.
 */
package WeldeTix;

import java.util.concurrent.ConcurrentHashMap;

public class PluginRegistry {
  public static final PluginRegistry instance = new PluginRegistry();
  private final ConcurrentHashMap<ProviderSetting, Object> plugins = new ConcurrentHashMap<ProviderSetting, Object>();

  public void register(ProviderSetting setting, Object plugin) {
    if (plugin == null) {
      plugins.remove(setting);
    } else {
      plugins.put(setting, plugin);
    }
  }

  public Object lookup(ProviderSetting setting, Object fallback) {
    return plugins.getOrDefault(setting, fallback);
  }
}
