/*
 * Called back for each row read from a server answer; the context's item is that row.
 */
package WeldeTix;

public interface RowListener {
  void onRow(QueryContext context) throws QueryException;
}
