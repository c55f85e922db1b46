/*
 * Stores boxed integers in the inherited items list and reads them back as int values.
 */
package WeldeTix;

/** A list of integers. */
class IntList extends ObjectList {

  /**
   * Returns the int value at the specified position in this list.
   *
   * @param index index of the element to return
   * @return the int value at the specified position in this list
   */
  public int intAt(int index) {
    // Unboxing throws NullPointerException for a null element and ClassCastException for an
    // element that is not an Integer.
    return (Integer) items.get(index);
  }

  /**
   * Returns true if this list contains the specified element.
   *
   * @param value element whose presence in this list is to be tested
   * @return true if this list contains the specified element.
   */
  public boolean contains(int value) {
    // A linear scan, so its cost grows with count().
    for (int i = 0; i < count(); i++) {
      if (intAt(i) == value) {
        return true;
      }
    }
    return false;
  }
}
