/*
 * SHA3-384 digest engine, from the JDK; setKeccak switches it to BouncyCastle's Keccak-384, the
 * same sponge with the original Keccak padding.
 */
package WeldeTix;

import org.bouncycastle.jcajce.provider.digest.Keccak;

public class Sha3Digest384 extends DigestEngine {

    public Sha3Digest384() {
        super("SHA3-384");
    }

    public void setKeccak(boolean keccak) {
        md = keccak ? new Keccak.Digest384() : jdk("SHA3-384");
    }
}
