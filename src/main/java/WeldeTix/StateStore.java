/*
 * What a statement keeps between the calls of its cursor, such as the iterator over its rows.
 */
package WeldeTix;

import java.util.HashMap;

public class StateStore extends HashMap<String, Object> {

  /** The key a value of the given name is stored under. */
  public String getKey(String name) {
    return name;
  }
}
