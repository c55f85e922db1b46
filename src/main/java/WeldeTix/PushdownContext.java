/*
 * What a subquery rewriter is handed about the outer query it rewrites for; it carries nothing yet.
 */
package WeldeTix;

class PushdownContext {
}
