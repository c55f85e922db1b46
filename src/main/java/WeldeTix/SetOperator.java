/*
 * The operators that combine two SELECTs.
 */
package WeldeTix;

public enum SetOperator {
  UNION, UNION_ALL
}
