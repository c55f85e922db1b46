/*
 * Base of the digest engines: wraps one MessageDigest, from the JDK or from BouncyCastle for the
 * algorithms the JDK lacks. finish feeds the last chunk and keeps the hash for getDigest; clone
 * copies the running state, so the copy and the original finish apart.
 */
package WeldeTix;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestEngine implements Cloneable {

    protected MessageDigest md;
    private byte[] digest = new byte[0];

    protected DigestEngine(MessageDigest md) {
        this.md = md;
    }

    protected DigestEngine(String algorithm) {
        this(jdk(algorithm));
    }

    // The JDK's engine of that name; the names used here are ones every JDK 17 has.
    protected static MessageDigest jdk(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void reset() {
        md.reset();
    }

    // A digest writes nothing while it runs, so out and outOffset are not used.
    public void update(byte[] in, int offset, int length, byte[] out, int outOffset) {
        md.update(in, offset, length);
    }

    public void finish(byte[] in, int offset, int length) {
        update(in, offset, length, null, 0);
        digest = complete();
    }

    protected byte[] complete() {
        return md.digest();
    }

    public byte[] getDigest() {
        return digest;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        DigestEngine copy = (DigestEngine) super.clone();
        copy.md = (MessageDigest) md.clone();
        return copy;
    }
}
