/*
 * SHAKE256 digest engine with a 512-bit output, from BouncyCastle.
 */
package WeldeTix;

import org.bouncycastle.jcajce.provider.digest.SHA3;

public class Shake256Digest extends DigestEngine {

    public Shake256Digest() {
        super(new SHA3.DigestShake256_512());
    }
}
