/*
 * A task that an Executor runs; it takes a P and gives an R.
 */
package WeldeTix;

public interface ExecutionTask<R, P>
{
}
