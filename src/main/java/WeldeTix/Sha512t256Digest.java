/*
 * SHA-512/256 digest engine, from the JDK.
 */
package WeldeTix;

public class Sha512t256Digest extends DigestEngine {

    public Sha512t256Digest() {
        super("SHA-512/256");
    }
}
