/*
 * Base of a progress reporter built from a ProgressConfig; holds the target that progress is
 * handed to (none until one is set), and a subclass says whether it is ready.
 */
package WeldeTix;

abstract class AbstractProgress {

	protected final ProgressConfig config;
	protected ProgressTarget target;

	protected AbstractProgress(ProgressConfig config) {
		this.config = config;
	}

	public void setTarget(ProgressTarget target) {
		this.target = target;
	}

	protected abstract boolean isReady();
}
