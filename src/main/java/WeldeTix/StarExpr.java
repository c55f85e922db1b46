/*
 * All columns of a table: * or t.*.
 */
package WeldeTix;

public class StarExpr extends Term {

  public StarExpr(TableRef table) {
    this.table = table;
    this.name = "*";
  }
}
