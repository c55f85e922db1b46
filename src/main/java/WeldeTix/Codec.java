/*
 * Text encoding helpers: toBytes gives the UTF-8 bytes of a string.
 */
package WeldeTix;

import java.nio.charset.StandardCharsets;

class Codec {

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
