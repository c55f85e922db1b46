/*
 * What the result parser keeps beside the rows it hands on: the column names of the answer and the
 * types Neo4j gives for the values of the current row.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.List;

public class ParseBuffer {
  private final List<String> columns = new ArrayList<String>();
  private final List<String> columnTypes = new ArrayList<String>();

  public List<String> getColumns() {
    return columns;
  }

  /** The type of each value of the current row, in order; "" where Neo4j gives none. */
  public List<String> getColumnTypes() {
    return columnTypes;
  }

  public void clear() {
    columnTypes.clear();
  }
}
