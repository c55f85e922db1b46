/*
 * A failure of a hash algorithm, such as a name no engine supports.
 */
package WeldeTix;

public class HashException extends ToolkitException {

    public HashException(String message) {
        super(message);
    }
}
