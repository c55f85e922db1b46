/*
 * Builds a message as bytes: text, raw bytes, separators and fixed-width decimal numbers are
 * appended in order, and toByteArray returns what has been written.
 */
package WeldeTix;

import java.io.ByteArrayOutputStream;

class MessageWriter {
   private final ByteArrayOutputStream out = new ByteArrayOutputStream();

   public void write(String text) {
      this.write(ByteUtils.toBytes(text));
   }

   public void write(byte[] data) {
      this.out.write(data, 0, data.length);
   }

   public void write(byte value) {
      this.out.write(value);
   }

   // Writes value as width decimal digits with leading zeros: 7 in width 3 gives "007".
   public void write(int value, int width, String fieldName) {
      String digits = String.valueOf(value);
      if (digits.length() > width) {
         throw new IllegalArgumentException("The " + fieldName + " value " + value + " does not fit in " + width + " digits.");
      }

      this.write("0".repeat(width - digits.length()) + digits);
   }

   public byte[] toByteArray() {
      return this.out.toByteArray();
   }
}
