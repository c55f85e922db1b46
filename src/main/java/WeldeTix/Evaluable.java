/*
 * Something evaluated against an item, such as a filter: its value for the item, the truth value
 * it has without an item, and whether the same item always gives the same value.
 */
package WeldeTix;

interface Evaluable {

  Object evaluate(EvalContext context, EvalItem item) throws Exception;

  TruthValue getTruthValue(EvalContext context) throws Exception;

  boolean isDeterministic() throws Exception;
}
