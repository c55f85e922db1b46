/*
 * A system table whose rows a query writes on demand.
 */
package WeldeTix;

public interface SystemTable {
  void execute(QueryContext context) throws QueryException;

  String getSourceName();
}
