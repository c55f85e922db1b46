/*
 * Base for query-node visitors chained to a parent; setScope and setAlias pass the value up the
 * whole parent chain, so every ancestor shares the same scope and alias.
 */
package WeldeTix;

abstract class QueryVisitor {
   protected final QueryVisitor parent;
   protected QueryScope scope;
   protected String alias;

   protected QueryVisitor(QueryVisitor parent) {
      this.parent = parent;
   }

   public abstract QueryNode visit(QueryNode node);

   public void setScope(QueryScope scope) {
      this.scope = scope;
      if (this.parent != null) {
         this.parent.setScope(scope);
      }

   }

   public void setAlias(String alias) {
      this.alias = alias;
      if (this.parent != null) {
         this.parent.setAlias(alias);
      }

   }
}
