/*
 * What a cursor may ask of the statement it runs for.
 */
package WeldeTix;

public interface StatementInfo {
  /** True when only the columns of the result are wanted, not its rows. */
  boolean isSchemaOnly();
}
