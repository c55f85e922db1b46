/*
 * SHA-224 digest engine, from the JDK.
 */
package WeldeTix;

public class Sha224Digest extends DigestEngine {

    public Sha224Digest() {
        super("SHA-224");
    }
}
