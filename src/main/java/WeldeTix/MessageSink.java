package WeldeTix;

/**
 * Receives formatted log messages.
 *
 */
public interface MessageSink {

    /**
     * Write a line to the output
     *
     * @param aLine the line to write
     */
    void write(String aLine);
}
