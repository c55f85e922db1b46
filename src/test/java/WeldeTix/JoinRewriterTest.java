/*
 * Checks how JoinRewriter rewrites the FROM clause of a parsed SELECT held in a Subquery. Joins
 * the Subquery does not reference are folded into one derived table whose source is the original
 * chain. Join parts registered with addReference stay outside that table or move into WHERE. The
 * helpers parse one statement and run rewrite with a fresh PushdownContext; rewrite returns null
 * when there is nothing to rewrite.
 */
package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JoinRewriterTest {

  static SelectQuery parse(String sql) {
    // parseAll gives one entry per statement, and only the first is used.
    return ParsedQuery.parseAll(sql, new ParserOptions())[0].getSelect();
  }

  static SelectQuery rewrite(Subquery sq) throws Exception {
    return new JoinRewriter(sq).rewrite(sq, new PushdownContext());
  }

  @Test
  void unreferencedJoinsBecomeDerivedTable() throws Exception {
    Subquery sq = new Subquery(parse("SELECT a.x FROM A a JOIN B b ON a.x = b.y JOIN C c ON b.z = c.w"));
    TableRef from = rewrite(sq).getFrom();
    // The derived table uses one fixed string as both name and alias; the last test shows that a 1
    // is appended when the query already uses that string.
    assertEquals("mj1234567890", from.getName());
    assertEquals("mj1234567890", from.getAlias());
    assertNull(from.getJoin());
    assertEquals("A", from.getSource().getName());
    // The source keeps the whole chain A, B, C, reached by following join and then table twice.
    assertEquals("C", from.getSource().getJoin().getTable().getJoin().getTable().getName());
  }

  @Test
  void referencedSecondJoinStaysOnDerivedTable() throws Exception {
    SelectQuery q = parse("SELECT a.x FROM A a JOIN B b ON a.x = b.y JOIN C c ON b.z = c.w");
    JoinedTable second = q.getFrom().getJoin().getTable().getJoin();
    Subquery sq = new Subquery(q);
    // Marking the second join as referenced keeps it outside the derived table. The derived
    // table's source holds A join B, and the C join hangs off the derived table with the very same
    // table and condition objects.
    sq.addReference(ClauseKind.Join, second);
    TableRef from = rewrite(sq).getFrom();
    assertSame(second.getTable(), from.getJoin().getTable());
    assertSame(second.getCondition(), from.getJoin().getCondition());
    assertNull(from.getSource().getJoin().getTable().getJoin());
  }

  @Test
  void innerJoinConjunctMovesToWhere() throws Exception {
    SelectQuery q = parse("SELECT a.x FROM A a JOIN B b ON a.x = b.y AND b.k = 1 WHERE a.x > 2");
    LogicalPredicate on = (LogicalPredicate) q.getFrom().getJoin().getCondition();
    Subquery sq = new Subquery(q);
    // Only the right conjunct, b.k = 1, is referenced. For an inner join it leaves ON and is ANDed
    // to the right of the existing WHERE, while the left conjunct stays as the join condition.
    // Afterwards q's own ON predicate object is still in place.
    sq.addReference(ClauseKind.Join, on.getRight());
    SelectQuery r = rewrite(sq);
    assertSame(on.getLeft(), r.getFrom().getSource().getJoin().getCondition());
    LogicalPredicate where = (LogicalPredicate) r.getWhere();
    assertSame(q.getWhere(), where.getLeft());
    assertSame(on.getRight(), where.getRight());
    assertSame(on, q.getFrom().getJoin().getCondition());
  }

  @Test
  void outerJoinOrUnsplittableConditionKeepsTheJoin() throws Exception {
    // Two cases: a LEFT join, and an ON clause whose parenthesised OR is not a conjunct list. In
    // both the referenced part stays put, the whole condition remains on the kept join, and no
    // WHERE is added.
    for (String on : new String[] {"LEFT JOIN C c ON b.z = c.w AND c.w = 1", "JOIN C c ON (b.z = c.w OR c.w = 1)"}) {
      SelectQuery q = parse("SELECT a.x FROM A a JOIN B b ON a.x = b.y " + on);
      JoinedTable second = q.getFrom().getJoin().getTable().getJoin();
      Subquery sq = new Subquery(q);
      sq.addReference(ClauseKind.Join, ((LogicalPredicate) second.getCondition()).getRight());
      SelectQuery r = rewrite(sq);
      assertSame(second.getCondition(), r.getFrom().getJoin().getCondition(), on);
      assertNull(r.getWhere(), on);
    }
  }

  @Test
  void noJoinsOrNoSelectGiveNull() throws Exception {
    // A single table gives null, and so does a Subquery over a DELETE.
    assertNull(rewrite(new Subquery(parse("SELECT x FROM A"))));
    assertNull(rewrite(new Subquery(ParsedQuery.parseAll("DELETE FROM A", new ParserOptions())[0].getDelete())));
    Subquery sq = new Subquery(parse("SELECT x FROM A mj1234567890 JOIN B b ON x = b.y"));
    // The query already uses the generated alias, so the derived table's name gets a 1 appended.
    assertEquals("mj12345678901", rewrite(sq).getFrom().getName());
  }
}
