/*
 * MD5 and SHA-1 over the same data, the hash being the MD5 digest followed by the SHA-1 digest.
 */
package WeldeTix;

import java.security.MessageDigest;

public class Md5Sha1Digest extends DigestEngine {

    private final MessageDigest sha1 = jdk("SHA-1");

    public Md5Sha1Digest() {
        super("MD5");
    }

    @Override
    public void reset() {
        super.reset();
        sha1.reset();
    }

    @Override
    public void update(byte[] in, int offset, int length, byte[] out, int outOffset) {
        super.update(in, offset, length, out, outOffset);
        sha1.update(in, offset, length);
    }

    @Override
    protected byte[] complete() {
        byte[] md5 = super.complete();
        byte[] both = new byte[md5.length + sha1.getDigestLength()];
        System.arraycopy(md5, 0, both, 0, md5.length);
        System.arraycopy(sha1.digest(), 0, both, md5.length, both.length - md5.length);
        return both;
    }
}
