/*
 * The result of a statement: its rows.
 */
package WeldeTix;

public class QueryResult {
  private final RowSet rows;

  public QueryResult(RowSet rows) {
    this.rows = rows;
  }

  public RowSet getRows() {
    return rows;
  }
}
