/*
 * Base of the log writers: holds the log type, source type and details a writer was made with,
 * and the lock that subclasses hold while they write a line, start or stop.
 */
package WeldeTix;

import java.util.Vector;

abstract class LogWriter {

    protected final Object lock = new Object();
    protected String type;
    protected String srcType;
    protected Vector details;

    public LogWriter(String type, String srcType, Vector details) {
        this.type = type;
        this.srcType = srcType;
        this.details = details;
    }

    protected abstract void writeLine(int aType, String aMessage, boolean aIsException) throws Exception;

    protected abstract void start() throws Exception;

    protected abstract void stop() throws Exception;
}
