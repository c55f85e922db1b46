/*
 * The columns of a table, found by name ignoring case.
 */
package WeldeTix;

public class ColumnSet {
  private final ColumnInfo[] columns;

  public ColumnSet(ColumnInfo[] columns) {
    this.columns = columns;
  }

  public ColumnInfo[] getColumns() {
    return columns;
  }

  public ColumnInfo getColumnAt(int index) {
    return columns[index];
  }

  /** The column of that name, or null. */
  public ColumnInfo getColumn(String name) {
    for (ColumnInfo column : columns) {
      if (column.getName().equalsIgnoreCase(name)) {
        return column;
      }
    }
    return null;
  }

  public boolean hasColumn(String name) {
    return getColumn(name) != null;
  }

  public String getTableName(int index) {
    return columns.length > index ? columns[index].getTableName() : null;
  }
}
