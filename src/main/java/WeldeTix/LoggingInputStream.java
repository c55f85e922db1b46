/*
 * Wraps an InputStream so every byte read is also written to a TraceLog under a fixed key, after
 * an optional header written once at construction. Logging happens only while the logger is
 * non-null and enabled. available and close go straight to the wrapped stream.
 */
package WeldeTix;

import java.io.IOException;
import java.io.InputStream;

class LoggingInputStream extends InputStream {

    private String logKey = "";
    private TraceLog logger = null;
    private InputStream source = null;

    public LoggingInputStream(InputStream source, TraceLog logger, String key, String prelude) {
        this.source = source;
        this.logger = logger;
        this.logKey = (key == null) ? "" : key;
        logHeader(prelude);
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public int read() throws IOException {
        int value = source.read();
        if (value != -1) {
            // The int from read() is cut to its low byte so the logged byte matches what the
            // caller receives; end of stream (-1) is not logged.
            logBytes(new byte[]{(byte) (value & 0xFF)}, 0, 1);
        }
        return value;
    }

    @Override
    public int read(byte[] readBuffer, int offset, int maxLength) throws IOException {
        int read = source.read(readBuffer, offset, maxLength);
        // Zero-length and end-of-stream reads log nothing.
        if (read > 0) {
            logBytes(readBuffer, offset, read);
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    private void logHeader(String prelude) {
        if (logger == null || !logger.isEnabled()) {
            return;
        }

        if (prelude == null || prelude.length() == 0) {
            return;
        }

        // Make sure the header ends with an empty line
        if (!prelude.endsWith("\r\n\r\n")) {
            if (prelude.endsWith("\r\n")) {
                prelude += "\r\n";
            } else {
                prelude += "\r\n\r\n";
            }
        }

        byte[] data = Codec.toBytes(prelude);
        logger.write(logKey, data, 0, data.length);
    }

    private void logBytes(byte[] data, int offset, int length) {
        if (logger == null || !logger.isEnabled()) {
            return;
        }
        logger.write(logKey, data, offset, length);
    }
}
