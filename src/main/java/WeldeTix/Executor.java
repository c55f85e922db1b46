/*
 * Runs tasks that take a P; may wrap another executor.
 */
package WeldeTix;

public interface Executor<P>
{
  <R> void execute(ExecutionTask<R, P> task) throws Exception;

  Executor<P> getDelegate();
}
