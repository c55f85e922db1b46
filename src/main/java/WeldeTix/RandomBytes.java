/*
 * Draws bytes from a secure random source: setLength sets how many, generate draws a new buffer
 * of that size and getBytes returns it.
 */
package WeldeTix;

import java.security.SecureRandom;

public class RandomBytes {

  private static final SecureRandom RANDOM = new SecureRandom();

  private int length;
  private byte[] bytes = new byte[0];

  public void setLength(int length) {
    this.length = length;
  }

  public void generate() {
    bytes = new byte[length];
    RANDOM.nextBytes(bytes);
  }

  public byte[] getBytes() {
    return bytes;
  }
}
