/*
 * MD2 digest engine, from the JDK.
 */
package WeldeTix;

public class Md2Digest extends DigestEngine {

    public Md2Digest() {
        super("MD2");
    }
}
