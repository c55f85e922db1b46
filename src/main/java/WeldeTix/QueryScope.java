/*
 * The scope a QueryVisitor visits a query in.
 */
package WeldeTix;

class QueryScope {
}
