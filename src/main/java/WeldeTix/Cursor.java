/*
 * Runs a query for a statement and writes its rows to the context.
 */
package WeldeTix;

public interface Cursor {
  String getName();

  void execute(QueryContext context) throws CursorException;
}
