/*
 * Query transform of type NestedJoin that hands the query, cast to SelectQuery, to a new
 * NestedJoinRewriter sharing this step's error list.
 */
package WeldeTix;

import java.util.List;

final class NestedJoinStep extends QueryTransform {
   public NestedJoinStep(TransformContext context, List<Exception> errors) {
      super(TransformType.NestedJoin, context, errors);
   }

   @Override
   protected void apply(ResolvedQuery query) {
      (new NestedJoinRewriter(null, this.errors)).rewrite((SelectQuery)query, this.context);
   }

   @Override
   protected boolean isApplicable(ResolvedQuery query) {
      return this.canApply(query);
   }
}
