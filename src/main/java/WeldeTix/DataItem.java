/*
 * A row or set of named values: settings, request parameters, or a row read from a server answer.
 * Names are matched ignoring case and keep the order they were first set in.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DataItem {
  private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
  private final Map<String, String> names = new LinkedHashMap<String, String>();
  private List<DataItem> children = new ArrayList<DataItem>();
  private boolean active;

  private String nameOf(String name) {
    String known = names.get(name.toLowerCase());
    return known == null ? name : known;
  }

  /** The value as text, or null when the name is not set. */
  public String get(String name) {
    Object value = getObject(name);
    return value == null ? null : Strings.toText(value);
  }

  public Object getObject(String name) {
    return values.get(nameOf(name));
  }

  public void set(String name, Object value) {
    String key = nameOf(name);
    names.put(key.toLowerCase(), key);
    values.put(key, value);
  }

  /** The position of the name among the values, or -1. */
  public int indexOf(String name) {
    return new ArrayList<String>(values.keySet()).indexOf(nameOf(name));
  }

  public Vector<Object> getValues() {
    return new Vector<Object>(values.values());
  }

  public Map<String, Object> getMap() {
    return values;
  }

  public Map<String, Object> getAttributes() {
    return new LinkedHashMap<String, Object>(values);
  }

  public void setAttributes(Map<String, Object> attributes) {
    values.clear();
    names.clear();
    for (Map.Entry<String, Object> entry : attributes.entrySet()) {
      set(entry.getKey(), entry.getValue());
    }
  }

  public List<DataItem> getChildren() {
    return children;
  }

  public void setChildren(List<DataItem> children) {
    this.children = children;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  /** Starts the item over as an output row, whose columns are then set one by one. */
  public void select(String columns) {
    setAttributes(new LinkedHashMap<String, Object>());
  }
}
