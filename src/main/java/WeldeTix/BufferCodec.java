/*
 * Declares the contract for objects that encode themselves into a DataBuffer and decode themselves
 * back from one. Implementers also report their buffer and size and provide reset; encode and
 * decode may throw any checked Exception.
 */
package WeldeTix;

/** A buffer-based encoder/decoder. */
interface BufferCodec {

  /**
   * Writes to a buffer.
   *
   * @param buf buffer to write to
   * @exception Exception if an error occurs
   */
  void encode(DataBuffer buf) throws Exception;

  /**
   * Reads from a buffer.
   *
   * @param buf buffer to read from
   * @exception Exception if an error occurs
   */
  void decode(DataBuffer buf) throws Exception;

  /**
   * Returns the buffer.
   *
   * @return the buffer
   */
  DataBuffer getBuffer();

  /**
   * Returns the size.
   *
   * @return the size
   */
  int getSize();

  void reset();
}
