/*
 * SHA3-224 digest engine, from the JDK; setKeccak switches it to BouncyCastle's Keccak-224, the
 * same sponge with the original Keccak padding.
 */
package WeldeTix;

import org.bouncycastle.jcajce.provider.digest.Keccak;

public class Sha3Digest224 extends DigestEngine {

    public Sha3Digest224() {
        super("SHA3-224");
    }

    public void setKeccak(boolean keccak) {
        md = keccak ? new Keccak.Digest224() : jdk("SHA3-224");
    }
}
