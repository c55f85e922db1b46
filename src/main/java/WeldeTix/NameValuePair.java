/*
 * Immutable pairing of a name with a string value; neither field is checked for null.
 */
package WeldeTix;

final class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
