/*
 * SHA-1 digest engine, from the JDK.
 */
package WeldeTix;

public class Sha1Digest extends DigestEngine {

    public Sha1Digest() {
        super("SHA-1");
    }
}
