/*
 * The session a ResourceHolder keeps over its resource: whether it is open, and whether
 * auto-reconnect and keep-alive are on.
 */
package WeldeTix;

public class Session {

  private boolean open;
  private boolean autoReconnect;
  private boolean keepAlive;

  public Session(SessionOwner owner, Object resource) {
  }

  public void open() throws ToolkitException {
    this.open = true;
  }

  public void release() {
    this.open = false;
  }

  public void setAutoReconnect(boolean autoReconnect) {
    this.autoReconnect = autoReconnect;
  }

  public void setKeepAlive(boolean keepAlive) {
    this.keepAlive = keepAlive;
  }

  public boolean isOpen() {
    return open;
  }

  public boolean isAutoReconnect() {
    return autoReconnect;
  }

  public boolean isKeepAlive() {
    return keepAlive;
  }
}
