/*
 * Forwards progress reports to the inherited target, converting the read position through the
 * attached ProgressSource. It is ready only while a source is set and open, and setSource must
 * precede any report.
 */
package WeldeTix;

class ProgressListener extends AbstractProgress implements ProgressSink {

	private ProgressSource source; 
	
	public ProgressListener(ProgressConfig aConfig) {
		super(aConfig);
	}
	
	public void setSource(ProgressSource source) {
		this.source = source;
	}
	
    @Override
    protected boolean isReady() {
    	if (this.source == null || this.source.isClosed()) {
    		return false;
    	}
    	return true;
    }

    @Override
    public void reportProgress(String tag, String id, int type,
            long read,
            long timeMillis,  
            long total, String url, String message, String info,  
            int count) {  
    	if (target != null) {
    		// Only type 1 sets the flag; url, message, info and count are not forwarded.
    		target.onProgress(tag, (type == 1), total, this.source.convertPosition(read), "");
    	}
    }
	
}
