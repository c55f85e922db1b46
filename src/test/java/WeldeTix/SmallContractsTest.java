/*
 * Small checks on DefaultJob, IntList, ConnectionInfo and DelegatingExecutor.
 */
package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SmallContractsTest {

  @Test
  void defaultJobTakesTheDefaultPreset() {
    DefaultJob j = new DefaultJob();
    // A DefaultJob takes both its name and its priority from ConfiguredJob.DEFAULT.
    assertEquals(ConfiguredJob.DEFAULT.getName(), j.getName());
    assertEquals(ConfiguredJob.DEFAULT.getPriority(), j.getPriority());
  }

  @Test
  void intListReadsAndFinds() {
    IntList l = new IntList();
    l.add(4);
    l.add(7);
    assertEquals(7, l.intAt(1));
    assertTrue(l.contains(4));
    assertFalse(l.contains(5));
  }

  @Test
  void connectionInfoCloneIsACopy() throws Exception {
    ConnectionInfo c = new ConnectionInfo("u", "x", "c", "t", "s", 1, "l", "d", "e");
    // clone returns a distinct object that keeps the label and detail, the eighth and ninth
    // constructor arguments.
    ConnectionInfo k = (ConnectionInfo) c.clone();
    assertNotSame(c, k);
    assertEquals("l", k.getLabel());
    assertEquals("e", k.getDetail());
  }

  @Test
  void delegatingExecutorSkipsNullTasks() throws Exception {
    List<Object> ran = new ArrayList<>();
    DelegatingExecutor<String> e = new DelegatingExecutor<>(null) {
      protected <R> void doExecute(ExecutionTask<R, String> t) { ran.add(t); }
    };
    ExecutionTask<Integer, String> t = new ExecutionTask<>() {};
    // execute with null never reaches doExecute, so only the real task is recorded.
    e.execute(null);
    e.execute(t);
    assertEquals(List.of(t), ran);
  }
}
