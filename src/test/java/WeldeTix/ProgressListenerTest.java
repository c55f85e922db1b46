/*
 * Checks that ProgressListener forwards reportProgress calls to a target callback only once a
 * target is set, and that isReady depends on whether a source is present and open. The helper
 * makes a source whose closed state is fixed and whose convertPosition doubles its input.
 */
package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ProgressListenerTest {

  static ProgressSource source(boolean closed) {
    return new ProgressSource() {
      public boolean isClosed() { return closed; }
      public long convertPosition(long read) { return read * 2; }
    };
  }

  @Test
  void reportsToTargetOnlyWhenOneIsSet() {
    ProgressListener p = new ProgressListener(new ProgressConfig());
    p.setSource(source(false));
    List<String> got = new ArrayList<>();
    // No target is set yet, so this report reaches nothing.
    p.reportProgress("t", "id", 1, 5, 0, 9, "u", "m", "i", 1);
    assertTrue(got.isEmpty());
    p.setTarget((tag, read, total, pos, msg) -> got.add(tag + read + total + pos + "[" + msg + "]"));
    p.reportProgress("t", "id", 1, 5, 0, 9, "u", "m", "i", 1);
    p.reportProgress("t", "id", 2, 5, 0, 9, "u", "m", "i", 1);
    // The second value is true for the call passing 1 and false for the one passing 2. Both
    // entries end in 9 and 10, and the message arrives empty even though m was passed.
    assertEquals(List.of("ttrue910[]", "tfalse910[]"), got);
  }

  @Test
  void readyOnlyWithAnOpenSource() {
    ProgressListener p = new ProgressListener(new ProgressConfig());
    // No source, then a closed source, then an open one: only the last makes isReady true.
    assertFalse(p.isReady());
    p.setSource(source(true));
    assertFalse(p.isReady());
    p.setSource(source(false));
    assertTrue(p.isReady());
  }
}
