/*
 * One step that transforms a resolved query in place; it records its failures in the error list
 * it shares with the other steps.
 */
package WeldeTix;

import java.util.List;

abstract class QueryTransform {
   protected final TransformType type;
   protected final TransformContext context;
   protected final List<Exception> errors;

   protected QueryTransform(TransformType type, TransformContext context, List<Exception> errors) {
      this.type = type;
      this.context = context;
      this.errors = errors;
   }

   protected abstract void apply(ResolvedQuery query);

   protected abstract boolean isApplicable(ResolvedQuery query);

   /** Whether the query is one this step's type applies to. */
   protected boolean canApply(ResolvedQuery query) {
      return this.type.appliesTo(query);
   }
}
