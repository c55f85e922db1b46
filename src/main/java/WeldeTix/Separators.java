/*
 * Control characters that delimit the parts of a message written through a MessageWriter.
 */
package WeldeTix;

class Separators {
   // ASCII FS (0x1C) ends a field.
   public static final byte FIELD_SEPARATOR = 0x1C;
}
