/*
 * Wraps one Evaluable and returns the boolean opposite of its result, converting any non-null
 * result through the context's converter before negating it.
 */
package WeldeTix;

/** A filter decorator that logically inverts its inner filter. */
final class NegatedFilter extends EvaluableBase {

  private final Evaluable inner;

  /** @param inner the filter to negate */
  public NegatedFilter(Evaluable inner) {
    this.inner = inner;
  }

  @Override
  public Object evaluate(EvalContext context, EvalItem item) throws Exception {
    Object result = inner.evaluate(context, item);

    // A null inner result yields false
    if (result == null) {
      return false;
    }

    return !context.getConverter().toBoolean(result, false);
  }

  @Override
  public TruthValue getTruthValue(EvalContext context) throws Exception {
    return TruthValue.NONE;
  }

  @Override
  public boolean isDeterministic() throws Exception {
    // Determinism follows the inner filter, since negation adds no state of its own.
    return inner.isDeterministic();
  }
}
