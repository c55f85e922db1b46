/*
 * A subquery of an outer query: its resolved query and, by clause, the objects of it (conditions,
 * tables, joins) that the outer query refers to. relate tells how two query parts are placed.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

class Subquery {

  /** How one query part stands to another. */
  enum Relation {
    None, Nested
  }

  private final ResolvedQuery query;
  private final Map<ClauseKind, List<Object>> references = new EnumMap<ClauseKind, List<Object>>(ClauseKind.class);

  public Subquery(ResolvedQuery query) {
    this.query = query;
  }

  public ResolvedQuery getQuery() {
    return query;
  }

  public void addReference(ClauseKind kind, Object reference) {
    references.computeIfAbsent(kind, k -> new ArrayList<Object>()).add(reference);
  }

  /** The references into the given clause, or null when the outer query has none. */
  public List<Object> getReferences(ClauseKind kind) {
    return references.get(kind);
  }

  /** Nested when part is found, by identity, among the sub-expressions of whole. */
  public static Relation relate(Object whole, Object part) {
    return part != null && contains(whole, part) ? Relation.Nested : Relation.None;
  }

  private static boolean contains(Object whole, Object part) {
    Object[] children;
    if (whole instanceof LogicalPredicate) {
      children = new Object[] {((LogicalPredicate) whole).getLeft(), ((LogicalPredicate) whole).getRight()};
    } else if (whole instanceof Comparison) {
      children = new Object[] {((Comparison) whole).getLeft(), ((Comparison) whole).getRight()};
    } else if (whole instanceof NotPredicate) {
      children = new Object[] {((NotPredicate) whole).getOperand()};
    } else if (whole instanceof SubqueryPredicate) {
      children = new Object[] {((SubqueryPredicate) whole).getExpression()};
    } else if (whole instanceof FunctionCall) {
      children = ((FunctionCall) whole).getArguments().toArray();
    } else if (whole instanceof ValueList) {
      children = ((ValueList) whole).getValues();
    } else {
      return false;
    }
    for (Object child : children) {
      if (child == part || contains(child, part)) {
        return true;
      }
    }
    return false;
  }
}
