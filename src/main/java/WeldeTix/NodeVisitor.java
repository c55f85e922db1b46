/*
 * Visits the nodes a Dispatcher passes it to; gives an R and takes a P.
 */
package WeldeTix;

public interface NodeVisitor<R, P> {
}
