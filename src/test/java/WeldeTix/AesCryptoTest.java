package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Checks that AesCrypto round-trips data and adds a fixed 48 bytes to each message.
 */
class AesCryptoTest {

  private final AesCrypto aes = new AesCrypto();
  private final byte[] key = new byte[32];

  @Test
  void encryptThenDecryptRoundTrips() throws Exception {
    for (int n : new int[] {0, 1, 16, 100}) {
      byte[] data = new byte[n];
      for (int i = 0; i < n; i++) {
        data[i] = (byte) i;
      }
      byte[] sealed = aes.encrypt(key, data);
      assertEquals(n + 48, sealed.length);
      assertArrayEquals(data, aes.decrypt(key, sealed));
      // Encrypting the same data twice must give different output.
      assertFalse(java.util.Arrays.equals(sealed, aes.encrypt(key, data)));
    }
  }

  @Test
  void shortInputFails() {
    // 47 bytes is one byte short of the 48 every sealed message carries, so decrypting it must
    // fail.
    assertThrows(Exception.class, () -> aes.decrypt(key, new byte[47]));
  }
}
