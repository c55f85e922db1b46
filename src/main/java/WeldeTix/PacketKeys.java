/*
 * The packet protection keys of one QUIC encryption level (RFC 9001 §5): one Key removes
 * protection from what the peer sent, the other protects what this side writes.
 */
package WeldeTix;

class PacketKeys {
  private final Key readKey;
  private final Key writeKey;

  public PacketKeys(Key readKey, Key writeKey) {
    this.readKey = readKey;
    this.writeKey = writeKey;
  }

  public Key getReadKey() {
    return readKey;
  }

  public Key getWriteKey() {
    return writeKey;
  }

  /*
   * One direction's keys: the 16-byte AES-128-GCM key, the 12-byte IV and the 16-byte header
   * protection key.
   */
  static class Key {
    final byte[] key;
    final byte[] iv;
    final byte[] hp;

    public Key(byte[] key, byte[] iv, byte[] hp) {
      this.key = key;
      this.iv = iv;
      this.hp = hp;
    }
  }
}
