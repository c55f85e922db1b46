/*
 * Called back for each item read from a server answer; the context's current row is that item.
 */
package WeldeTix;

public interface ResultHandler {
  void onResult(QueryContext context) throws QueryException;
}
