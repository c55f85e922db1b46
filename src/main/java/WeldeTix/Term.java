/*
 * A named item of a query: a column, a star, a function call or a literal, with its alias and the
 * table it is bound to.
 */
package WeldeTix;

public abstract class Term extends Expression {
  protected String name;
  protected String alias;
  protected TableRef table;

  public String getName() {
    return name;
  }

  /** The alias given in the query, or the name when there is none. */
  public String getAlias() {
    return alias == null ? name : alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public TableRef getTable() {
    return table;
  }

  public String getTableName() {
    return table == null ? null : table.getName();
  }

  public boolean isColumn() {
    return false;
  }

  public boolean isLiteral() {
    return false;
  }

  public Expression getLiteral() {
    return null;
  }
}
