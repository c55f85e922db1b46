/*
 * Round-trips a ZeroRttPacket through a PacketBuffer and checks which parts of the written bytes
 * are protected. PacketKeys takes two keys, and a reader succeeds when its first key equals the
 * key the writer passed second. The helper always writes the same ids, packet number 7 and frames.
 */
package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class ZeroRttPacketTest {
  static PacketKeys.Key key(int b) {
    byte[] k = new byte[16];
    Arrays.fill(k, (byte) b);
    // Every byte of the 16-byte key is b; the second part is the first 12 of those bytes and the
    // third is a copy of the key.
    return new PacketKeys.Key(k, Arrays.copyOf(k, 12), k.clone());
  }

  static final byte[] FRAMES = {0x08, 0x00, 0x05, 'h', 'e', 'l', 'l', 'o'};

  static byte[] written(ZeroRttPacket p, PacketKeys.Key writeKey) {
    PacketBuffer out = new PacketBuffer();
    p.setConnectionIds(new byte[] {1, 2}, new byte[] {3});
    p.setPacketNumber(7);
    p.setFrames(FRAMES);
    // writeKey fills the second slot; key(9) only fills the first.
    p.write(out, new PacketKeys(key(9), writeKey));
    return out.toByteArray();
  }

  @Test
  void readGivesBackWhatWasWritten() {
    ZeroRttPacket sent = new ZeroRttPacket();
    byte[] wire = written(sent, key(1));
    ZeroRttPacket got = new ZeroRttPacket();
    // The reader's first key is key(1), the same key the writer had second.
    got.read(new PacketBuffer(wire), new PacketKeys(key(1), key(2)));
    assertEquals(7, got.getPacketNumber());
    assertArrayEquals(FRAMES, got.getFrames());
    assertArrayEquals(new byte[] {1, 2}, got.getDestinationId());
    // getLength is the packet's full size on the wire, and the sender reports the same value after
    // writing.
    assertEquals(wire.length, got.getLength());
    assertEquals(sent.getLength(), got.getLength());
    assertEquals(2, got.getPacketNumberSpace());
    assertEquals("[0-RTT      ] Ver(1), DCID(0102), SCID(03), PkNum(7), Frames(08000568656c6c6f)", got.toString());
  }

  @Test
  void wireBytesAreProtected() {
    byte[] wire = written(new ZeroRttPacket(), key(1));
    // 1 + 4 + 3 + 2 + 1 (Length) + 4 (packet number) + 8 + 16 (tag)
    assertEquals(39, wire.length);
    // Only the top four bits of the first byte are compared.
    assertEquals(0xD0, wire[0] & 0xF0);
    // Bytes 1 to 4 carry the version shown as Ver(1) in toString.
    assertArrayEquals(new byte[] {0, 0, 0, 1}, Arrays.copyOfRange(wire, 1, 5));
    // Offset 10 follows the first byte, the version, and a length byte with each id, and its value
    // is 28 = 4 packet number bytes + 8 frame bytes + 16 tag bytes.
    assertEquals(28, wire[10]);
    // Neither the packet number bytes nor the frame bytes appear as plain values on the wire.
    assertFalse(Arrays.equals(new byte[] {0, 0, 0, 7}, Arrays.copyOfRange(wire, 11, 15)));
    assertFalse(Arrays.equals(FRAMES, Arrays.copyOfRange(wire, 15, 23)));
    // A reader whose first key is key(2) cannot read what key(1) wrote and throws
    // IllegalStateException.
    assertThrows(IllegalStateException.class,
        () -> new ZeroRttPacket().read(new PacketBuffer(wire), new PacketKeys(key(2), key(1))));
  }
}
