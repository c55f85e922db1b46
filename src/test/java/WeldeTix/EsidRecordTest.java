/*
 * Checks how EsidRecord writes itself into a MessageWriter under different mode values, and how
 * MessageWriter writes a number at a fixed width. The output bytes are read back as UTF-8 text for
 * comparison.
 */
package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class EsidRecordTest {

  static String write(EsidRecord r, int mode) {
    MessageWriter w = new MessageWriter();
    r.write(w, mode);
    return new String(w.toByteArray(), StandardCharsets.UTF_8);
  }

  @Test
  void writesFieldByMode() {
    EsidRecord r = new EsidRecord();
    r.setCode(12);
    r.setReason("Füll");
    // Mode 0 writes F and the two-digit code. Mode 3 adds the reason with a three-digit length and
    // a 0x1C separator. The length 005 counts UTF-8 bytes, because ü takes two bytes in the
    // four-character Füll. Mode 1 keeps the separator but leaves out the reason.
    assertEquals("F12", write(r, 0));
    assertEquals("F12005Füll\u001C", write(r, 3));
    assertEquals("F12\u001C", write(r, 1));
  }

  @Test
  void codeZeroHasEmptyReason() {
    EsidRecord r = new EsidRecord();
    r.setReason("ignored");
    // With code 0 the reason is written as empty, with length 000, even though one was set, so the
    // output is F, 00, 000 and the separator.
    assertEquals("F00000\u001C", write(r, 3));
  }

  @Test
  void fixedWidthNumberRefusesWideValue() {
    MessageWriter w = new MessageWriter();
    w.write(7, 3, "count");
    assertEquals("007", new String(w.toByteArray(), StandardCharsets.UTF_8));
    // 1000 needs four digits, more than the width of 3, so write throws and the message names the
    // field.
    Exception e = assertThrows(IllegalArgumentException.class, () -> w.write(1000, 3, "count"));
    assertTrue(e.getMessage().contains("count"));
  }
}
