/*
 * Raised by DateTimeParser when a date value cannot be parsed, such as a null or empty value.
 */
package WeldeTix;

public class DateParseException extends ToolkitException {

    public DateParseException(String message) {
        super(message);
    }
}
