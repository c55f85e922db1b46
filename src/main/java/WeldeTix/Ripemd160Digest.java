/*
 * RIPEMD-160 digest engine, from BouncyCastle.
 */
package WeldeTix;

import org.bouncycastle.jcajce.provider.digest.RIPEMD160;

public class Ripemd160Digest extends DigestEngine {

    public Ripemd160Digest() {
        super(new RIPEMD160.Digest());
    }
}
