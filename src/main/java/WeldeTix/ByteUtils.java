/*
 * Byte helpers for message fields: text becomes its UTF-8 bytes.
 */
package WeldeTix;

import java.nio.charset.StandardCharsets;

class ByteUtils {

   public static byte[] toBytes(String text) {
      return text.getBytes(StandardCharsets.UTF_8);
   }
}
