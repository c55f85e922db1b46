/*
 * Performs envelope encryption. A random 32-byte data key encrypts the payload, and the caller's
 * key wraps that data key under a random 16-byte IV. The output is key IV, wrapped key and payload
 * joined in that order, and decrypt slices them back out at fixed offsets before it unwraps the
 * data key and then the payload. Both directions get their ciphers from newCipher, so they share
 * one mode and padding setting.
 */
package WeldeTix;

public class AesCrypto {

  public byte[] encrypt(byte[] aKey, byte[] aData) throws Exception {
    byte[] iv = new byte[16];
    byte[] encKey = randomBytes(32);
    byte[] keyIv = randomBytes(16);
    byte[] dataEncrypted = encryptBlock(encKey, iv, aData);

    return concat(keyIv, encryptBlock(aKey, keyIv, encKey), dataEncrypted);
  }

  public byte[] decrypt(byte[] aKey, byte[] aData) throws Exception {
    byte[] iv = new byte[16];
    byte[] keyIv = copyRange(aData, 0, 16); // IV of the wrapped data key
    byte[] encKeyEncrypted = copyRange(aData, 16, 32); // wrapped data key
    // The payload starts at offset 48, after 16 bytes of key IV and 32 bytes of wrapped key, so a
    // 100-byte input leaves 52 payload bytes; input shorter than 48 bytes makes copyRange throw.
    byte[] dataEncrypted = copyRange(aData, 48, aData.length - 16 - 32); // encrypted payload

    byte[] encKey = decryptBlock(aKey, keyIv, encKeyEncrypted);
    return decryptBlock(encKey, iv, dataEncrypted);
  }

  private byte[] randomBytes(int aByteCount) {
    RandomBytes gen = new RandomBytes();
    gen.setLength(aByteCount);
    gen.generate();
    return gen.getBytes();
  }

  private byte[] concat(byte[] a, byte[] b, byte[] c) {
    byte[] r = new byte[a.length + b.length + c.length];
    System.arraycopy(a, 0, r, 0, a.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    System.arraycopy(c, 0, r, a.length + b.length, c.length);
    return r;
  }

  private byte[] copyRange(byte[] source, int start, int len) {
    byte[] sub = new byte[len];
    System.arraycopy(source, start, sub, 0, len);
    return sub;
  }

  private byte[] encryptBlock(byte[] aKey, byte[] aIv, byte[] aData) throws Exception {
    // Null or empty input returns an empty array without touching the cipher, so an empty payload
    // encrypts to zero bytes.
    if (null == aData || aData.length <= 0) {
      return new byte[0];
    }
    AesCipher aes = newCipher();
    aes.setKey(aKey);
    aes.setIv(aIv);
    aes.setInput(aData);
    aes.encrypt();

    return aes.getOutput();
  }

  private byte[] decryptBlock(byte[] aKey, byte[] aIv, byte[] aData) throws Exception {
    if (null == aData || aData.length <= 0) {
      return new byte[0];
    }
    AesCipher aes = newCipher();
    aes.setKey(aKey);
    aes.setIv(aIv);
    aes.setInput(aData);
    aes.decrypt();
    return aes.getOutput();
  }

  private AesCipher newCipher() {
    AesCipher aes = new AesCipher();
    aes.setMode(2);
    aes.setPadding(3);
    return aes;
  }
}
