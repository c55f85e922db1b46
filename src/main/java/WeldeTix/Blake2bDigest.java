/*
 * BLAKE2b-512 digest engine, from BouncyCastle.
 */
package WeldeTix;

import org.bouncycastle.jcajce.provider.digest.Blake2b;

public class Blake2bDigest extends DigestEngine {

    public Blake2bDigest() {
        super(new Blake2b.Blake2b512());
    }
}
