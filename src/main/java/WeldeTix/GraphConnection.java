/*
 * A connection to Neo4j that knows its tables, from the sys_tables rows ViewTableLister writes, and
 * their columns, from the sys_tablecolumns rows CypherColumnsMetadata writes. Both are read once
 * per connection, so each table keeps the aliases its columns were numbered with.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class GraphConnection extends DriverConnection {
  private List<DataItem> tables;
  private final HashMap<String, ColumnSet> columnSets = new HashMap<String, ColumnSet>();

  protected GraphConnection(DataItem settings) {
    super(settings);
  }

  /** The tables whose name is the given one, or every table for a null name. */
  public TableDescriptor[] getTables(String catalog, String schema, String name) throws QueryException {
    if (tables == null) {
      QueryContext context = new QueryContext(this);
      new ViewTableLister().execute(context);
      tables = context.getOutputRows();
    }
    List<TableDescriptor> found = new ArrayList<TableDescriptor>();
    for (DataItem table : tables) {
      if (name == null || name.equals(table.get("TableName"))) {
        found.add(new TableDescriptor(table.get("TableName"), table));
      }
    }
    return found.toArray(new TableDescriptor[0]);
  }

  public ColumnSet getColumns(String catalog, String schema, String name) throws QueryException {
    ColumnSet columnSet = columnSets.get(name);
    if (columnSet == null) {
      QueryContext context = new QueryContext(this);
      context.getInput().set("tablename", name);
      new CypherColumnsMetadata().fillColumns(context);
      List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
      for (DataItem row : context.getOutputRows()) {
        columns.add(new ColumnInfo(row));
      }
      columnSet = new ColumnSet(columns.toArray(new ColumnInfo[0]));
      columnSets.put(name, columnSet);
    }
    return columnSet;
  }
}
