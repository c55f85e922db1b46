/*
 * SHAKE128 digest engine with a 256-bit output, from BouncyCastle.
 */
package WeldeTix;

import org.bouncycastle.jcajce.provider.digest.SHA3;

public class Shake128Digest extends DigestEngine {

    public Shake128Digest() {
        super(new SHA3.DigestShake128_256());
    }
}
