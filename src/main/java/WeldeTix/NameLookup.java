/*
 * Turns a name expression into a table reference: the last part is the name, the one before it the
 * schema and the one before that the catalog.
 */
package WeldeTix;

class NameLookup {

  public static TableRef resolveName(NameExpression expression) {
    String[] parts = expression.getText().split("\\.");
    int n = parts.length;
    return new TableRef(n > 2 ? parts[n - 3] : null, n > 1 ? parts[n - 2] : null, parts[n - 1], null, null, null, null, null);
  }
}
