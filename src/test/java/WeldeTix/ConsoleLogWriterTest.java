/*
 * Checks that ConsoleLogWriter.writeLine prints a message and then the platform line separator to
 * System.out, and prints nothing at all for a null message.
 */
package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class ConsoleLogWriterTest {

  @Test
  void writeLinePrintsMessageAndSkipsNull() throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // An autoflush stream over a byte buffer captures what the writer prints, and the finally
    // block puts the real System.out back even if a write throws.
    System.setOut(new PrintStream(out, true));
    try {
      ConsoleLogWriter w = new ConsoleLogWriter("t", "s", null);
      w.writeLine(0, "hello", false);
      w.writeLine(0, null, false);
    } finally {
      System.setOut(old);
    }
    assertEquals("hello" + System.lineSeparator(), out.toString());
  }
}
