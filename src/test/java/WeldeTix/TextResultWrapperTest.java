/*
 * Checks the TextResultWrapper life cycle. open provides an OutputEngine, add takes row listeners,
 * text from writeText and characters builds up, and finish passes rows, text and merged attributes
 * to the engine. A second open keeps the same engine, and after close finish no longer reaches
 * listeners. A last test covers the range that SelectOptions.setMaxSize accepts.
 */
package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class TextResultWrapperTest {

  static QueryContext context() {
    // The connection's factory methods all return null; the wrapper only needs a QueryContext
    // built on some DriverConnection.
    return new QueryContext(new DriverConnection(new DataItem()) {
      protected BaseStatement newStatement(int a, int b, int c) { return null; }
      public BaseResultSet newResultSet(RowSet r) { return null; }
      public java.sql.ResultSetMetaData newMetaData(ColumnInfo[] c, ResolvedQuery q) { return null; }
    });
  }

  @Test
  void engineGetsListenersTextRowsAndMergedAttributes() throws Exception {
    QueryContext c = context();
    List<Object> seen = new ArrayList<>();
    TextResultWrapper w = new TextResultWrapper(c);
    DataItem row = new DataItem();
    w.defaultItems.add(row);
    w.open(c);
    OutputEngine e = w.engine;
    w.add((RowListenerElement) x -> seen.add(x.getItem()));
    // An object that is not a RowListenerElement is accepted without error, and only the real
    // listener records rows.
    w.add("not a listener");
    w.writeText("ab");
    // Offset 1 and length 2 take cd out of xcdx, giving abcd together with ab.
    w.characters("xcdx".toCharArray(), 1, 2);
    w.attributes.put("k", "old");
    w.attributes.put("m", "kept");
    // At finish a pending attribute overrides an existing one with the same key, while keys that
    // only exist in attributes are kept.
    w.pendingAttributes.put("k", "new");
    w.finish();
    assertEquals(List.of(row), seen);
    assertEquals("abcd", e.getText());
    assertEquals("new", e.getAttributes().get("k"));
    assertEquals("kept", e.getAttributes().get("m"));
    w.open(c);
    assertSame(e, w.engine);
    w.finish();
    // After the reopen and second finish, seen holds 3 entries; after close, finish adds none.
    assertEquals(3, seen.size());
    w.close();
    w.finish();
    assertEquals(3, seen.size());
  }

  @Test
  void closeBeforeOpenIsQuiet() throws Exception {
    new TextResultWrapper().close();
  }

  @Test
  void setMaxSizeKeepsOnly1To149999() {
    // The default is 150000, yet setMaxSize keeps only values from 1 to 149999: 150000 and 0 are
    // ignored, leaving 500 until 149999 is set.
    assertEquals(150000, SelectOptions.DEFAULT.getMaxSize());
    SelectOptions o = new DefaultSelectOptions();
    o.setMaxSize(500);
    o.setMaxSize(150000);
    o.setMaxSize(0);
    assertEquals(500, o.getMaxSize());
    o.setMaxSize(149999);
    assertEquals(149999, o.getMaxSize());
  }
}
