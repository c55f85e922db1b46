/*
 * The direction of an ORDER BY item.
 */
package WeldeTix;

public enum SortDirection {
  Asc, Desc
}
