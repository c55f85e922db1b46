/*
 * Turns a name expression into a name pair through NameLookup; resolve must run before getTarget,
 * which returns null until then.
 */
package WeldeTix;

/** Resolves a name expression into a pair of names; "*" stands in when there is no qualifier. */
final class NameResolver {

  private final NameExpression source;
  private NameValuePair target;

  /** @param source the source expression */
  public NameResolver(NameExpression source) {
    this.source = source;
  }

  public void resolve() throws Exception {

    TableRef tableRef = NameLookup.resolveName(source);

    // A table with schema sales and name orders gives (sales, orders), and with no schema it gives
    // (orders, *).
    if (tableRef.getSchema() == null) {
      target = new NameValuePair(tableRef.getName(), "*");
    } else {
      target = new NameValuePair(tableRef.getSchema(), tableRef.getName());
    }
  }

  public NameValuePair getTarget() {
    return target;
  }
}
