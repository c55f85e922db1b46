/*
 * Keeps a cursor's row iterator in the state store between pages.
 */
package WeldeTix;

public class IteratorHolder {
  public ResultReader iterator;
}
