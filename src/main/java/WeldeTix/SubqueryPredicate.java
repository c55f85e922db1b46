/*
 * A comparison against the rows of a subquery, such as name IN (SELECT director FROM Movie).
 */
package WeldeTix;

public class SubqueryPredicate extends Condition {
  private final Expression expression;
  private final SelectQuery query;
  private final String quantifier;
  private final CompareOp operator;

  public SubqueryPredicate(Expression expression, SelectQuery query, String quantifier, CompareOp operator) {
    this.expression = expression;
    this.query = query;
    this.quantifier = quantifier;
    this.operator = operator;
  }

  public Expression getExpression() {
    return expression;
  }

  public SelectQuery getQuery() {
    return query;
  }

  public String getQuantifier() {
    return quantifier;
  }

  public CompareOp getOperator() {
    return operator;
  }
}
