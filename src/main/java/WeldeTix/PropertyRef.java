/*
 * A column of a table, bound to the table reference it belongs to.
 */
package WeldeTix;

public class PropertyRef extends Term {

  public PropertyRef(TableRef table, String name, String alias) {
    this.table = table;
    this.name = name;
    this.alias = alias;
  }

  @Override
  public boolean isColumn() {
    return true;
  }
}
