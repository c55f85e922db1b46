/*
 * Receives progress: the tag, whether it is a read, the total, the position reached and a message.
 */
package WeldeTix;

interface ProgressTarget {
	void onProgress(String tag, boolean read, long total, long position, String message);
}
