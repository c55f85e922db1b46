/*
 * A list of objects kept in order in the items list.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.List;

class ObjectList {

  protected final List<Object> items = new ArrayList<>();

  public void add(Object item) {
    items.add(item);
  }

  public int count() {
    return items.size();
  }
}
