/*
 * MD4 digest engine, from BouncyCastle.
 */
package WeldeTix;

import org.bouncycastle.jcajce.provider.digest.MD4;

public class Md4Digest extends DigestEngine {

    public Md4Digest() {
        super(new MD4.Digest());
    }
}
