/*
 * Runs a SELECT: HttpQueryCursor is run again while the page provider has a next page, and the
 * rows it writes become the result, its columns named from Neo4j's answer. A column of the queried
 * table takes that column's type; any other takes the type of its first value.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SelectStatement extends BaseStatement {

  @Override
  protected RowSet run() throws Exception {
    QueryContext context = newContext();
    PageProvider pages = (PageProvider) context.getAttribute("PAGEPROVIDER");
    HttpQueryCursor cursor = new HttpQueryCursor();
    do {
      pages.setNextPage(null);
      context.forward(cursor);
      context.getInput().set("rows@next", pages.getNextPage());
    } while (pages.getNextPage() != null);

    List<Object[]> rows = new ArrayList<Object[]>();
    for (DataItem item : context.getOutputRows()) {
      rows.add(((Vector) item.getObject("@row")).toArray());
    }
    IteratorHolder holder = (IteratorHolder) ((StateStore) context.getAttribute("statestore")).get("ITERATOR");
    List<String> names = holder.iterator.getColumns();
    ColumnSet table = null;
    if (query.getSelect() != null && !Strings.isNullOrEmpty(query.getSelect().getTableName()) && !allowsPassthrough()) {
      table = Resolver.getColumnSet(context, query.getSelect().getTableName());
    }
    ColumnInfo[] columns = new ColumnInfo[names.size()];
    for (int i = 0; i < columns.length; i++) {
      ColumnInfo known = table == null ? null : table.getColumn(names.get(i));
      DataItem column = new DataItem();
      column.set("ColumnName", names.get(i));
      column.set("TableName", known == null ? null : known.getTableName());
      column.set("DataTypeName", known != null ? known.getDataTypeName() : typeOf(rows, i));
      columns[i] = new ColumnInfo(column);
    }
    return new RowSet(columns, rows, query.getStatement());
  }

  private boolean allowsPassthrough() {
    return ((DriverConnection) connection).allowsUnparsedSql();
  }

  private static String typeOf(List<Object[]> rows, int index) {
    for (Object[] row : rows) {
      Object value = row[index];
      if (value instanceof Long || value instanceof java.math.BigInteger) {
        return "integer";
      } else if (value instanceof Double) {
        return "float";
      } else if (value instanceof Boolean) {
        return "boolean";
      } else if (value != null) {
        return "string";
      }
    }
    return "string";
  }
}
