/*
 * A node of a query tree that a QueryVisitor visits.
 */
package WeldeTix;

interface QueryNode {
}
