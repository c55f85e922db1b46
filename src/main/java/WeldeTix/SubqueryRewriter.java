/*
 * Base of the rewriters of one subquery: rewrite gives the subquery's new SELECT, or null when no
 * rewrite applies, and newAlias names the tables a rewrite adds.
 */
package WeldeTix;

abstract class SubqueryRewriter {

  protected final Subquery subQuery;

  protected SubqueryRewriter(Subquery subQuery) {
    this.subQuery = subQuery;
  }

  public abstract boolean isApplicable();

  protected abstract SelectQuery rewrite(Subquery subQuery, PushdownContext pushdown) throws Exception;

  /** The given alias, or, when a table of the subquery already uses it, the alias with 1, 2, ... added. */
  protected String newAlias(String alias) {
    String name = alias;
    for (int i = 1; isUsed(subQuery.getQuery().getFrom(), name); i++) {
      name = alias + i;
    }
    return name;
  }

  private static boolean isUsed(TableRef table, String alias) {
    return table != null && (alias.equalsIgnoreCase(table.getAlias()) || isUsed(table.getSource(), alias)
        || (table.getJoin() != null && isUsed(table.getJoin().getTable(), alias)));
  }
}
