/*
 * A failed certificate check, with a numeric code and a message saying what was wrong.
 */
package WeldeTix;

public class CertVerifyException extends Exception {

    private final int code;

    public CertVerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The message of an exception raised by a library call, or its class name when it has none.
     */
    public static String describe(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
    }
}
