/*
 * Represents a 0-RTT long-header packet in packet number space 2. write applies protection with
 * the write key and read removes it with the read key, and both set length to the bytes between
 * the saved start and the end position.
 */
package WeldeTix;

/*
 * A 0-RTT packet.
 */
class ZeroRttPacket extends LongHeaderPacket {

  /** Constructs an empty 0-RTT packet. */
  public ZeroRttPacket() {
    typeByte = 208; // 0xD0: long header, 0-RTT type
  }

  @Override
  public int getPacketNumberSpace() {
    return 2;
  }

  @Override
  public void write(PacketBuffer bs, PacketKeys qp) {

    int previousIndex = bs.position();
    writeHeader(bs);
    // Protection starts at the saved start, so the position must be taken before writeHeader moves
    // it.
    protect(bs, previousIndex, qp.getWriteKey());
    length = bs.position() - previousIndex;
  }

  @Override
  public void read(PacketBuffer bs, PacketKeys qp) {

    int beforeReadIndex = bs.position();
    readHeader(bs);
    unprotect(bs, beforeReadIndex, qp.getReadKey());
    length = bs.position() - beforeReadIndex;
  }

  @Override
  public String toString() {

    StringBuilder out = new StringBuilder();
    out.append("[0-RTT      ] ");
    appendHeader(out);
    out.append(", PkNum(" + packetNumber + ")");
    appendFrames(out);

    return out.toString();
  }
}
