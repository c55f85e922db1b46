/*
 * Takes the raw progress of a transfer.
 */
package WeldeTix;

interface ProgressSink {
	void reportProgress(String tag, String id, int type, long read, long timeMillis, long total,
			String url, String message, String info, int count);
}
