package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Checks how BitReader takes bits low first, switches to whole bytes and keeps unread input across
 * setData calls.
 */
class BitReaderTest {

  @Test
  void readsBitsLowFirstThenAlignsAndCopiesBytes() throws Exception {
    BitReader r = new BitReader();
    r.setData(new byte[] {(byte) 0xA5, 0x3C, (byte) 0xF0}, 0, 3);
    assertEquals(0x5, r.peek(4));
    assertEquals(0x5, r.readBits(4));
    // The high nibble A of 0xA5 fills the low four bits and the low nibble C of 0x3C the high
    // four, giving 0xCA.
    assertEquals(0xCA, r.readBits(8));
    assertEquals(1, r.remainingBytes());
    // The nibble 0x3 still buffered is dropped, so the next read starts at 0xF0.
    r.alignToByte();
    byte[] out = new byte[4];
    assertEquals(1, r.readBytes(out, 0, 4));
    assertEquals((byte) 0xF0, out[0]);
    assertEquals(-1, r.readBits(1));
  }

  @Test
  void keepsUnreadInputAndMovesOddBytesIntoTheBitBuffer() throws Exception {
    BitReader r = new BitReader();
    r.setData(new byte[] {1, 2, 3, 4}, 0, 4);
    byte[] out = new byte[1];
    assertEquals(1, r.readBytes(out, 0, 1));
    // Of the three bytes left, byte 2 has gone into the bit buffer as 8 bits.
    assertEquals(8, r.bufferedBits());
    assertEquals(2, r.readBits(8));
    r.setData(new byte[] {5}, 0, 1);
    // The unread bytes 3 and 4 are kept before the new byte 5, and 3 fills the low half: 0x0403.
    assertEquals(0x0403, r.readBits(16));
    assertEquals(5, r.readBits(8));
  }

  @Test
  void badRangeIsRefused() {
    // Offset 1 plus length 2 overruns the 2-byte array.
    CodecException e = assertThrows(CodecException.class, () -> new BitReader().setData(new byte[2], 1, 2));
    assertEquals(199, e.getCode());
    assertEquals("Argument out of range", e.getMessage());
  }
}
