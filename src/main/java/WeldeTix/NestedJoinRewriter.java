/*
 * Flattens a nested join of a SELECT: a derived table at the head of the FROM chain whose source is
 * a join chain (as JoinRewriter builds) is replaced by that chain, and the derived table's own join
 * moves to the chain's end. A derived join chain anywhere else in the chain cannot be flattened;
 * that failure goes to the error list and the query stays as it was.
 */
package WeldeTix;

import java.util.List;

class NestedJoinRewriter {
   private final List<Exception> errors;

   /** @param outer the query that holds the one rewritten, or null for a top-level query; not read yet */
   public NestedJoinRewriter(SelectQuery outer, List<Exception> errors) {
      this.errors = errors;
   }

   public void rewrite(SelectQuery query, TransformContext context) {
      try {
         query.setFrom(flatten(query.getFrom()));
      } catch (Exception e) {
         this.errors.add(e);
      }
   }

   /** Whether the chain holds a derived table whose source has a join. */
   static boolean hasNestedJoin(TableRef table) {
      return table != null && (isGroup(table) || (table.getJoin() != null && hasNestedJoin(table.getJoin().getTable())));
   }

   private static boolean isGroup(TableRef table) {
      return table.getSource() != null && table.getSource().isJoined();
   }

   private static TableRef flatten(TableRef table) throws QueryException {
      JoinedTable join = table.getJoin();
      if (join != null && hasNestedJoin(join.getTable())) {
         throw ErrorFactory.create("NestedJoin", "The nested join in table {0} is not at the head of the FROM clause.",
               join.getTable().getAlias());
      }
      return isGroup(table) ? append(flatten(table.getSource()), join) : table;
   }

   private static TableRef append(TableRef chain, JoinedTable join) {
      JoinedTable next = chain.getJoin();
      if (join == null) {
         return chain;
      }
      return JoinRewriter.withJoin(chain, next == null ? join
            : new JoinedTable(next.getType(), append(next.getTable(), join), next.getCondition()));
   }
}
