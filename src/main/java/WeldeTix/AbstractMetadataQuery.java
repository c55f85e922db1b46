/*
 * Base of the queries that describe a table's columns: initialize takes the connection from the
 * context, and fillColumns writes one row per column.
 */
package WeldeTix;

public abstract class AbstractMetadataQuery {
  protected GraphConnection connection;

  protected void initialize(QueryContext context) {
    this.connection = (GraphConnection) context.getAttribute("connection");
  }

  public abstract void fillColumns(QueryContext context) throws QueryException;
}
