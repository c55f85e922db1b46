/*
 * Passes a NodeVisitor to the dispatched target; fork returns another dispatcher.
 */
package WeldeTix;

public interface Dispatcher<P> {
   <R> void accept(NodeVisitor<R, P> visitor) throws Exception;

   Dispatcher<P> fork();
}
