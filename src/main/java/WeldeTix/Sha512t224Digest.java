/*
 * SHA-512/224 digest engine, from the JDK.
 */
package WeldeTix;

public class Sha512t224Digest extends DigestEngine {

    public Sha512t224Digest() {
        super("SHA-512/224");
    }
}
