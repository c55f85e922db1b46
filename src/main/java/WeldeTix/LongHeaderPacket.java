/*
 * Base of the QUIC v1 long-header packets (RFC 9000 §17.2). writeHeader writes the first byte
 * (form, fixed bit, type, packet number length), the version, both connection IDs, the Length
 * varint and the packet number; protect then seals the frames after it with AES-128-GCM, the
 * header as associated data, and masks the first byte's low bits and the packet number with AES
 * header protection (RFC 9001 §5). readHeader reads up to the Length field and unprotect undoes
 * both steps.
 */
package WeldeTix;

import java.security.GeneralSecurityException;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

abstract class LongHeaderPacket {
  // The packet number is always sent in full in 4 bytes, which also leaves the 4 bytes that the
  // header protection sample skips.
  private static final int PN_LENGTH = 4;
  private static final int TAG_LENGTH = 16;

  protected int typeByte;
  protected int version = 1;
  protected byte[] destinationId = new byte[0];
  protected byte[] sourceId = new byte[0];
  protected long packetNumber;
  protected byte[] frames = new byte[0];
  protected int length;
  private int payloadLength;

  public abstract int getPacketNumberSpace();

  public abstract void write(PacketBuffer bs, PacketKeys qp);

  public abstract void read(PacketBuffer bs, PacketKeys qp);

  public long getPacketNumber() {
    return packetNumber;
  }

  public void setPacketNumber(long packetNumber) {
    this.packetNumber = packetNumber;
  }

  // The encoded frames that make up the payload.
  public byte[] getFrames() {
    return frames;
  }

  public void setFrames(byte[] frames) {
    this.frames = frames;
  }

  public byte[] getDestinationId() {
    return destinationId;
  }

  public byte[] getSourceId() {
    return sourceId;
  }

  public void setConnectionIds(byte[] destinationId, byte[] sourceId) {
    this.destinationId = destinationId;
    this.sourceId = sourceId;
  }

  // The size of the whole packet as last written or read.
  public int getLength() {
    return length;
  }

  protected void writeHeader(PacketBuffer bs) {
    bs.writeByte(typeByte | PN_LENGTH - 1);
    bs.writeNumber(version, 4);
    bs.writeByte(destinationId.length);
    bs.write(destinationId);
    bs.writeByte(sourceId.length);
    bs.write(sourceId);
    bs.writeVarInt(PN_LENGTH + frames.length + TAG_LENGTH);
    bs.writeNumber(packetNumber, PN_LENGTH);
  }

  // Stops at the packet number, whose length is only known once header protection is removed.
  protected void readHeader(PacketBuffer bs) {
    bs.readByte();
    version = (int) bs.readNumber(4);
    destinationId = bs.readBytes(bs.readByte());
    sourceId = bs.readBytes(bs.readByte());
    payloadLength = (int) bs.readVarInt();
  }

  protected void protect(PacketBuffer bs, int start, PacketKeys.Key key) {
    int pnOffset = bs.position() - PN_LENGTH;
    bs.write(seal(Cipher.ENCRYPT_MODE, key, bs.copy(start, bs.position()), frames));
    byte[] mask = headerMask(bs, pnOffset, key);
    bs.put(start, (byte) (bs.get(start) ^ mask[0] & 0x0f));
    for (int i = 0; i < PN_LENGTH; i++) {
      bs.put(pnOffset + i, (byte) (bs.get(pnOffset + i) ^ mask[1 + i]));
    }
  }

  protected void unprotect(PacketBuffer bs, int start, PacketKeys.Key key) {
    int pnOffset = bs.position();
    byte[] mask = headerMask(bs, pnOffset, key);
    int pnLength = ((bs.get(start) ^ mask[0]) & 3) + 1;
    byte[] header = bs.copy(start, pnOffset + pnLength);
    header[0] ^= mask[0] & 0x0f;
    packetNumber = 0;
    for (int i = 0; i < pnLength; i++) {
      header[pnOffset - start + i] ^= mask[1 + i];
      packetNumber = packetNumber << 8 | header[pnOffset - start + i] & 255;
    }
    bs.position(pnOffset + pnLength);
    frames = seal(Cipher.DECRYPT_MODE, key, header, bs.readBytes(payloadLength - pnLength));
  }

  // AES-128-GCM over the payload; the nonce is the IV XORed with the packet number.
  private byte[] seal(int mode, PacketKeys.Key key, byte[] header, byte[] payload) {
    byte[] nonce = key.iv.clone();
    for (int i = 0; i < 8; i++) {
      nonce[nonce.length - 1 - i] ^= (byte) (packetNumber >>> 8 * i);
    }
    try {
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(mode, new SecretKeySpec(key.key, "AES"), new GCMParameterSpec(TAG_LENGTH * 8, nonce));
      cipher.updateAAD(header);
      return cipher.doFinal(payload);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException("QUIC packet protection failed: " + e.getMessage(), e);
    }
  }

  // The mask is AES-ECB of the 16 bytes that start 4 bytes after the packet number offset.
  private static byte[] headerMask(PacketBuffer bs, int pnOffset, PacketKeys.Key key) {
    try {
      Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.hp, "AES"));
      return cipher.doFinal(bs.copy(pnOffset + 4, pnOffset + 20));
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException("QUIC header protection failed: " + e.getMessage(), e);
    }
  }

  protected void appendHeader(StringBuilder out) {
    out.append("Ver(").append(version).append("), DCID(").append(HexFormat.of().formatHex(destinationId))
        .append("), SCID(").append(HexFormat.of().formatHex(sourceId)).append(")");
  }

  protected void appendFrames(StringBuilder out) {
    out.append(", Frames(").append(HexFormat.of().formatHex(frames)).append(")");
  }
}
