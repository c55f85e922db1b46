/*
 * A table of a FROM clause: its catalog, schema, name and alias, the join that follows it and, for
 * a derived table, the source it reads.
 */
package WeldeTix;

public class TableRef implements Source {
  private final String catalog;
  private final String schema;
  private final String name;
  private final String alias;
  private final JoinedTable join;
  private final TableRef source;
  private final Items columnList;
  private final Items parameters;
  private final String prefix;
  private final String suffix;

  public TableRef(String name, String alias) {
    this(null, null, name, alias, null, null, null, null);
  }

  public TableRef(String catalog, String schema, String name, String alias, JoinedTable join, TableRef source, Items columnList, Items parameters) {
    this(catalog, schema, name, alias, join, source, columnList, parameters, null, null);
  }

  public TableRef(String catalog, String schema, String name, String alias, JoinedTable join, TableRef source, Items columnList, Items parameters, String prefix, String suffix) {
    this.catalog = catalog;
    this.schema = schema;
    this.name = name;
    this.alias = alias;
    this.join = join;
    this.source = source;
    this.columnList = columnList;
    this.parameters = parameters;
    this.prefix = prefix;
    this.suffix = suffix;
  }

  public String getCatalog() {
    return catalog;
  }

  public String getSchema() {
    return schema;
  }

  public String getName() {
    return name;
  }

  /** The alias, or the table name when the query gives none. */
  public String getAlias() {
    return alias == null ? name : alias;
  }

  public JoinedTable getJoin() {
    return join;
  }

  public boolean isJoined() {
    return join != null;
  }

  public TableRef getSource() {
    return source;
  }

  public Items getColumnList() {
    return columnList;
  }

  public Items getParameters() {
    return parameters;
  }

  public String getPrefix() {
    return prefix;
  }

  public String getSuffix() {
    return suffix;
  }

  /** The table this reference stands for. */
  public TableRef resolve() {
    return this;
  }
}
