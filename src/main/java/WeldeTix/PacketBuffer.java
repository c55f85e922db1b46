/*
 * The bytes of QUIC packets with a position: writes append at the position and grow the buffer,
 * reads take bytes from the position up to the end of what was written or wrapped. Numbers are
 * big-endian; variable-length integers follow RFC 9000 §16.
 */
package WeldeTix;

import java.util.Arrays;
import java.util.Objects;

class PacketBuffer {
  private byte[] data;
  private int position = 0;
  private int limit = 0;

  public PacketBuffer() {
    data = new byte[64];
  }

  public PacketBuffer(byte[] data) {
    this.data = data;
    limit = data.length;
  }

  public int position() {
    return position;
  }

  public void position(int position) {
    this.position = position;
  }

  public byte get(int index) {
    return data[Objects.checkIndex(index, limit)];
  }

  public void put(int index, byte value) {
    data[Objects.checkIndex(index, limit)] = value;
  }

  // A copy of the bytes from index from up to, not including, index to.
  public byte[] copy(int from, int to) {
    Objects.checkFromToIndex(from, to, limit);
    return Arrays.copyOfRange(data, from, to);
  }

  public int readByte() {
    return get(position++) & 255;
  }

  public byte[] readBytes(int count) {
    byte[] bytes = copy(position, position + count);
    position += count;
    return bytes;
  }

  public long readNumber(int size) {
    long value = 0;
    for (int i = 0; i < size; i++) {
      value = value << 8 | readByte();
    }
    return value;
  }

  // The top two bits of the first byte give the size: 1, 2, 4 or 8 bytes.
  public long readVarInt() {
    int size = 1 << (get(position) >> 6 & 3);
    return readNumber(size) & (1L << (8 * size - 2)) - 1;
  }

  public void writeByte(int value) {
    write(new byte[] {(byte) value});
  }

  public void write(byte[] bytes) {
    if (position + bytes.length > data.length) {
      data = Arrays.copyOf(data, Math.max(data.length * 2, position + bytes.length));
    }
    System.arraycopy(bytes, 0, data, position, bytes.length);
    position += bytes.length;
    limit = Math.max(limit, position);
  }

  public void writeNumber(long value, int size) {
    byte[] bytes = new byte[size];
    for (int i = size - 1; i >= 0; i--, value >>>= 8) {
      bytes[i] = (byte) value;
    }
    write(bytes);
  }

  // Uses the smallest size that holds the value: 37 takes 1 byte, 15293 takes 2.
  public void writeVarInt(long value) {
    int sizeBits = value < 64 ? 0 : value < 16384 ? 1 : value < 1L << 30 ? 2 : 3;
    int size = 1 << sizeBits;
    writeNumber(value | (long) sizeBits << (8 * size - 2), size);
  }

  public byte[] toByteArray() {
    return Arrays.copyOf(data, limit);
  }
}
