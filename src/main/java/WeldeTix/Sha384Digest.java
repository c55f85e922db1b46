/*
 * SHA-384 digest engine, from the JDK.
 */
package WeldeTix;

public class Sha384Digest extends DigestEngine {

    public Sha384Digest() {
        super("SHA-384");
    }
}
