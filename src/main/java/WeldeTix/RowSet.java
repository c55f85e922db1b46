/*
 * The rows of a result with their columns and the query they answer.
 */
package WeldeTix;

import java.util.List;

public class RowSet {
  private final ColumnInfo[] columns;
  private final List<Object[]> rows;
  private final ResolvedQuery query;

  public RowSet(ColumnInfo[] columns, List<Object[]> rows, ResolvedQuery query) {
    this.columns = columns;
    this.rows = rows;
    this.query = query;
  }

  public ColumnInfo[] getColumns() {
    return columns;
  }

  public List<Object[]> getRows() {
    return rows;
  }

  public ResolvedQuery getQuery() {
    return query;
  }
}
