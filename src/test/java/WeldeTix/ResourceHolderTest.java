/*
 * Checks that ResourceHolder.run opens its session with auto-reconnect and keep-alive set, and
 * that close(true) closes the session and marks the holder closed. The private session field is
 * read by reflection before run so the same object can be checked after close.
 */
package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;

class ResourceHolderTest {

  @Test
  void runOpensSessionAndCloseReleasesIt() throws Exception {
    ResourceHolder h = new ResourceHolder(null, new Object());
    Field f = ResourceHolder.class.getDeclaredField("session");
    f.setAccessible(true);
    Session s = (Session) f.get(h);
    h.run();
    assertTrue(s.isOpen() && s.isAutoReconnect() && s.isKeepAlive());
    h.close(true);
    assertFalse(s.isOpen());
    assertTrue(h.isClosed());
  }
}
