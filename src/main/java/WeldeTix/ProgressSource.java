/*
 * Where progress comes from: says whether it is closed and converts a raw read count into its
 * own position.
 */
package WeldeTix;

interface ProgressSource {
	boolean isClosed();

	long convertPosition(long read);
}
