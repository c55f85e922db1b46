/*
 * MD5 digest engine, from the JDK.
 */
package WeldeTix;

public class Md5Digest extends DigestEngine {

    public Md5Digest() {
        super("MD5");
    }
}
