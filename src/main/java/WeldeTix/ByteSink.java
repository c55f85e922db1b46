/*
 * Receives the length bytes of data starting at offset.
 */
package WeldeTix;

public interface ByteSink {
   void write(byte[] data, int offset, int length) throws Exception;
}
