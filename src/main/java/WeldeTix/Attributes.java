/*
 * Named values kept for the life of a connection.
 */
package WeldeTix;

import java.util.HashMap;

public class Attributes {
  private final HashMap<String, Object> values = new HashMap<String, Object>();

  public Object getAttribute(String name) {
    return values.get(name);
  }

  public void setAttribute(String name, Object value) {
    values.put(name, value);
  }
}
