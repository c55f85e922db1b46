/*
 * Wraps another executor: execute drops a null task without error and passes any other task to the
 * subclass's doExecute, while getDelegate hands back the wrapped executor.
 */
package WeldeTix;

public abstract class DelegatingExecutor<P>
  implements Executor<P>
{
  Executor<P> delegate;

  public DelegatingExecutor(Executor<P> delegate)
  {
    this.delegate = delegate;
  }

  @Override
  public <R> void execute(ExecutionTask<R, P> task) throws Exception {
    if (task == null) return;
    doExecute(task);
  }

  protected abstract <R> void doExecute(ExecutionTask<R, P> task)
    throws Exception;

  @Override
  public Executor<P> getDelegate()
  {
    return this.delegate;
  }
}
