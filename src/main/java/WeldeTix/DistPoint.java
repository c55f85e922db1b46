/*
 * One CRL distribution point, given by the URI where its CRL can be fetched.
 */
package WeldeTix;

public class DistPoint {

    public String uri;

    public DistPoint(String uri) {
        this.uri = uri;
    }
}
