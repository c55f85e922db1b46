/*
 * SHA-256 digest engine, from the JDK.
 */
package WeldeTix;

public class Sha256Digest extends DigestEngine {

    public Sha256Digest() {
        super("SHA-256");
    }
}
