/*
 * A buffer that a BufferCodec encodes into and decodes from.
 */
package WeldeTix;

class DataBuffer {
}
