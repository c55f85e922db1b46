/*
 * The operators that join two conditions; their text is AND and OR.
 */
package WeldeTix;

public enum LogicalOp {
  And, Or;

  @Override
  public String toString() {
    return name().toUpperCase();
  }
}
