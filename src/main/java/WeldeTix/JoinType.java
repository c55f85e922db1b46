/*
 * The kinds of join between two tables.
 */
package WeldeTix;

public enum JoinType {
  INNER, LEFT, RIGHT, CROSS
}
