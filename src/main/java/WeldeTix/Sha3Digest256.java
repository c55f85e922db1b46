/*
 * SHA3-256 digest engine, from the JDK; setKeccak switches it to BouncyCastle's Keccak-256, the
 * same sponge with the original Keccak padding.
 */
package WeldeTix;

import org.bouncycastle.jcajce.provider.digest.Keccak;

public class Sha3Digest256 extends DigestEngine {

    public Sha3Digest256() {
        super("SHA3-256");
    }

    public void setKeccak(boolean keccak) {
        md = keccak ? new Keccak.Digest256() : jdk("SHA3-256");
    }
}
