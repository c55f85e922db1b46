/*
 * The kinds of query transform, each knowing which queries it applies to.
 */
package WeldeTix;

enum TransformType {
   /** A SELECT whose FROM holds a derived table built of joins. */
   NestedJoin {
      @Override
      boolean appliesTo(ResolvedQuery query) {
         return query instanceof SelectQuery && NestedJoinRewriter.hasNestedJoin(query.getFrom());
      }
   };

   abstract boolean appliesTo(ResolvedQuery query);
}
