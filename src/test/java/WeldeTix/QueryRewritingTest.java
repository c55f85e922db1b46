/*
 * Covers several query rewriting pieces: NestedJoinStep flattening the derived table that
 * JoinRewriter produces, NegatedFilter, CommaListBuilder and NameResolver. It reuses
 * JoinRewriterTest's parse and rewrite helpers, so changing those changes these tests.
 */
package WeldeTix;

import static WeldeTix.JoinRewriterTest.parse;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class QueryRewritingTest {

  @Test
  void nestedJoinStepFlattensDerivedJoinChain() throws Exception {
    SelectQuery q = parse("SELECT a.x FROM A a JOIN B b ON a.x = b.y JOIN C c ON b.z = c.w");
    Subquery sq = new Subquery(q);
    // Referencing the second join makes rewrite produce a derived table with the C join outside
    // it. That shape is what the step applies to; the unrewritten q is not a candidate.
    sq.addReference(ClauseKind.Join, q.getFrom().getJoin().getTable().getJoin());
    SelectQuery r = JoinRewriterTest.rewrite(sq);
    List<Exception> errors = new ArrayList<>();
    NestedJoinStep step = new NestedJoinStep(new TransformContext(), errors);
    assertTrue(step.isApplicable(r));
    assertFalse(step.isApplicable(q));
    // After apply, A is the FROM table again with the C join at the end of its chain, and no error
    // is recorded.
    step.apply(r);
    TableRef from = r.getFrom();
    assertEquals("A", from.getName());
    assertEquals("C", from.getJoin().getTable().getJoin().getTable().getName());
    assertTrue(errors.isEmpty());

    // x has a join chain as its source and is the target of a LEFT join from D. Applying the step
    // to this adds one exception to the list instead of throwing, and D stays the FROM table.
    TableRef x = new TableRef(null, null, "X", "x", new JoinedTable(JoinType.INNER, from, null), from, null, null);
    r.setFrom(new TableRef(null, null, "D", "d", new JoinedTable(JoinType.LEFT, x, null), null, null, null));
    step.apply(r);
    assertEquals(1, errors.size());
    assertEquals("D", r.getFrom().getName());
  }

  static NegatedFilter not(Object value, boolean deterministic) {
    // The inner evaluable returns a fixed value and reports the given determinism, so the
    // NegatedFilter can be checked on its own.
    return new NegatedFilter(new EvaluableBase() {
      public Object evaluate(EvalContext c, EvalItem i) { return value; }
      public TruthValue getTruthValue(EvalContext c) { return TruthValue.NONE; }
      public boolean isDeterministic() { return deterministic; }
    });
  }

  @Test
  void negatedFilterInvertsInnerResult() throws Exception {
    EvalContext c = new EvalContext();
    assertEquals(false, not(true, true).evaluate(c, null));
    assertEquals(true, not(false, true).evaluate(c, null));
    // The string false negates to true and null negates to false; determinism is passed through
    // from the inner evaluable.
    assertEquals(true, not("false", true).evaluate(c, null));
    assertEquals(false, not(null, true).evaluate(c, null));
    assertTrue(not(null, true).isDeterministic());
    assertFalse(not(null, false).isDeterministic());
  }

  @Test
  void commaListJoinsColumnsAndNullLiterals() throws Exception {
    // Plain columns and the NULL literal contribute names, with c taken from its alias, while the
    // numeric literal aliased d is left out; a DELETE gives an empty string.
    assertEquals("a,b,c", new CommaListBuilder().join(parse("SELECT a, b, NULL AS c, 5 AS d FROM t")));
    assertEquals("", new CommaListBuilder().join(ParsedQuery.parseAll("DELETE FROM t", new ParserOptions())[0].getDelete()));
  }

  static String resolve(String name) throws Exception {
    NameResolver r = new NameResolver(new NameExpression(name));
    r.resolve();
    // A qualified name splits at the dot into name and value; an unqualified one gives the name
    // with * as the value.
    return r.getTarget().name + " " + r.getTarget().value;
  }

  @Test
  void nameResolverSplitsQualifiedName() throws Exception {
    assertEquals("sales orders", resolve("sales.orders"));
    assertEquals("orders *", resolve("orders"));
  }
}
