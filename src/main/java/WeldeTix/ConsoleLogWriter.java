/*
 * Prints each non-null message as one line to standard output while holding the inherited lock;
 * the message type and exception flag are ignored, and start and stop do nothing.
 */
package WeldeTix;

import java.util.Vector;

class ConsoleLogWriter extends LogWriter {

    public ConsoleLogWriter(String type,  String srcType, Vector details) {
        super(type, srcType, details);
    }

    @Override
    protected void writeLine(int aType, String aMessage, boolean aIsException) throws Exception {
        synchronized (lock) {
            if (aMessage == null) {
                return;
            }

            if (System.out != null) {
                System.out.println(aMessage);
            }
        }
    }

    @Override
    protected void start() throws Exception {
    }

    @Override
    protected void stop() throws Exception {
    }

}
