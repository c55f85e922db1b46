/*
 * SHA-512 digest engine, from the JDK.
 */
package WeldeTix;

public class Sha512Digest extends DigestEngine {

    public Sha512Digest() {
        super("SHA-512");
    }
}
