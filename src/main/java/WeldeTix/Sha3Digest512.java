/*
 * SHA3-512 digest engine, from the JDK; setKeccak switches it to BouncyCastle's Keccak-512, the
 * same sponge with the original Keccak padding.
 */
package WeldeTix;

import org.bouncycastle.jcajce.provider.digest.Keccak;

public class Sha3Digest512 extends DigestEngine {

    public Sha3Digest512() {
        super("SHA3-512");
    }

    public void setKeccak(boolean keccak) {
        md = keccak ? new Keccak.Digest512() : jdk("SHA3-512");
    }
}
