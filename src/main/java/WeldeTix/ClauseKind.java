/*
 * The clause of a subquery that an outer query's reference points into.
 */
package WeldeTix;

enum ClauseKind {
  /** A join of the FROM clause: the join, its table or its ON condition. */
  Join
}
