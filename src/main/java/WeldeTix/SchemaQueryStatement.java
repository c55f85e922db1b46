/*
 * Runs a SELECT on a system table: sys_tables through ViewTableLister, sys_tablecolumns through
 * CypherColumnsMetadata for the table its WHERE names (TableName = '...'). Rows are kept where
 * every column = 'value' condition of the WHERE holds, with the selected columns; other: values
 * are columns named without the prefix. A table of the INFORMATION_SCHEMA schema goes to
 * UnsupportedInfoSchemaStatement.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SchemaQueryStatement extends BaseStatement {

  @Override
  protected RowSet run() throws Exception {
    SelectQuery select = query.getSelect();
    if (SpecialTables.isInformationSchema(select.getTable().resolve().getSchema())) {
      BaseStatement information = new UnsupportedInfoSchemaStatement();
      information.setQuery(query);
      return information.run();
    }
    Map<String, String> filters = new LinkedHashMap<String, String>();
    collectFilters(select.getWhere(), filters);
    QueryContext context = newContext();
    if (Strings.textEquals(select.getTableName(), "sys_tables")) {
      new ViewTableLister().execute(context);
    } else {
      String table = null;
      for (Map.Entry<String, String> filter : filters.entrySet()) {
        table = filter.getKey().equalsIgnoreCase("TableName") ? filter.getValue() : table;
      }
      context.getInput().set("tablename", table);
      new CypherColumnsMetadata().fillColumns(context);
    }
    // The named columns, or every column the rows have for *.
    List<String> names = new ArrayList<String>();
    for (Term item : select.getSelectItems()) {
      if (!(item instanceof StarExpr)) {
        names.add(item.getName());
      }
    }
    boolean all = names.isEmpty();
    List<DataItem> kept = new ArrayList<DataItem>();
    for (DataItem written : context.getOutputRows()) {
      DataItem row = new DataItem();
      for (Map.Entry<String, Object> value : written.getMap().entrySet()) {
        row.set(value.getKey().replaceFirst("^other:", ""), value.getValue());
      }
      boolean keep = true;
      for (Map.Entry<String, String> filter : filters.entrySet()) {
        keep &= Strings.areEqual(row.get(filter.getKey()), filter.getValue());
      }
      if (keep) {
        kept.add(row);
        for (String name : row.getMap().keySet()) {
          if (all && !names.contains(name)) {
            names.add(name);
          }
        }
      }
    }
    List<Object[]> rows = new ArrayList<Object[]>();
    for (DataItem row : kept) {
      Object[] values = new Object[names.size()];
      for (int i = 0; i < values.length; i++) {
        values[i] = row.getObject(names.get(i));
      }
      rows.add(values);
    }
    ColumnInfo[] columns = new ColumnInfo[names.size()];
    for (int i = 0; i < columns.length; i++) {
      DataItem column = new DataItem();
      column.set("ColumnName", names.get(i));
      column.set("TableName", select.getTableName());
      columns[i] = new ColumnInfo(column);
    }
    return new RowSet(columns, rows, select);
  }

  /** Collects the column = 'value' comparisons of a WHERE made of them joined by AND. */
  private static void collectFilters(Expression condition, Map<String, String> filters) throws QueryException {
    if (condition instanceof LogicalPredicate && ((LogicalPredicate) condition).getOperator() == LogicalOp.And) {
      collectFilters(((LogicalPredicate) condition).getLeft(), filters);
      collectFilters(((LogicalPredicate) condition).getRight(), filters);
    } else if (condition instanceof Comparison && ((Comparison) condition).getOperator() == CompareOp.EQUAL
        && ((Comparison) condition).getLeft() instanceof PropertyRef && ((Comparison) condition).getRight() instanceof Literal) {
      filters.put(((PropertyRef) ((Comparison) condition).getLeft()).getName(), ((Literal) ((Comparison) condition).getRight()).getText());
    } else if (condition != null) {
      throw ErrorFactory.create("Metadata", "Only column = 'value' conditions joined by AND are supported on system tables.");
    }
  }
}
