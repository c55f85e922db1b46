/*
 * AES over the JDK's Cipher. The mode and padding numbers are the ones AesCrypto sets: mode 2 is
 * CFB, a stream mode, and padding 3 is none, so any input keeps its length, the 32-byte data key
 * it wraps as well as a payload of any size. Key, IV and input are set first; encrypt or decrypt
 * then leaves the result for getOutput.
 */
package WeldeTix;

import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

  private static final Map<Integer, String> MODES = Map.of(2, "CFB");
  private static final Map<Integer, String> PADDINGS = Map.of(3, "NoPadding");

  private int mode;
  private int padding;
  private byte[] key;
  private byte[] iv;
  private byte[] input;
  private byte[] output;

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setPadding(int padding) {
    this.padding = padding;
  }

  public void setKey(byte[] key) {
    this.key = key;
  }

  public void setIv(byte[] iv) {
    this.iv = iv;
  }

  public void setInput(byte[] input) {
    this.input = input;
  }

  public void encrypt() throws Exception {
    output = run(Cipher.ENCRYPT_MODE);
  }

  public void decrypt() throws Exception {
    output = run(Cipher.DECRYPT_MODE);
  }

  public byte[] getOutput() {
    return output;
  }

  private byte[] run(int direction) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/" + MODES.get(mode) + "/" + PADDINGS.get(padding));
    cipher.init(direction, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
    return cipher.doFinal(input);
  }
}
