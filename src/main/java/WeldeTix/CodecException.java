/*
 * A failure while encoding or decoding data, such as a bad range handed to a BitReader; the
 * number code tells which fault it is.
 */
package WeldeTix;

public class CodecException extends ToolkitException {
   private final int code;

   public CodecException(int code, String message) {
      super(message);
      this.code = code;
   }

   public int getCode() {
      return this.code;
   }
}
