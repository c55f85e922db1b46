/*
 * Checks that LoggingInputStream passes the wrapped bytes through unchanged while copying them
 * into a TraceLog under a key, after a prelude. The helper reads one single byte and then reads by
 * array, so both read paths are covered.
 */
package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class LoggingInputStreamTest {

  static byte[] readAll(TraceLog log, String prelude) throws Exception {
    InputStream in = new LoggingInputStream(new ByteArrayInputStream("body".getBytes()), log, "k", prelude);
    assertEquals('b', in.read());
    byte[] rest = new byte[8];
    assertEquals(3, in.read(rest, 0, 8));
    assertEquals(-1, in.read(rest, 0, 8));
    assertEquals("ody", new String(rest, 0, 3));
    return log == null ? null : log.getData("k");
  }

  @Test
  void logsPreludeThenBytesRead() throws Exception {
    byte[] logged = readAll(new TraceLog(true), "GET / HTTP/1.1\r\n");
    // The logged data is the prelude, one more CRLF even though the prelude already ends in one,
    // and then the four body bytes.
    assertEquals("GET / HTTP/1.1\r\n\r\nbody", new String(logged, StandardCharsets.UTF_8));
  }

  @Test
  void disabledOrNullLogGetsNothing() throws Exception {
    // A disabled log records nothing under the key, and a null log is accepted while reads still
    // work.
    assertEquals(0, readAll(new TraceLog(false), "A").length);
    assertNull(readAll(null, "A"));
  }
}
