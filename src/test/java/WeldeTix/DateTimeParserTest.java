package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDateTime;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class DateTimeParserTest {
  static final LocalDateTime T = LocalDateTime.of(2024, 3, 5, 14, 30);

  static LocalDateTime parse(String v, String... patterns) throws Exception {
    return DateTimeParser.parseDateTime(v, patterns, Locale.US);
  }

  @Test
  void parsesDefaultShapes() throws Exception {
    assertEquals(T, parse("2024-03-05 14:30:00"));
    assertEquals(T, parse("03/05/2024 14:30"));
    assertEquals(T, parse("2024-03-05T14:30:00"));
  }

  @Test
  void callersPatternIsCachedForThatLength() throws Exception {
    assertEquals(T, parse("05.03.24 14:30", "dd.MM.yy HH:mm"));
    assertEquals(LocalDateTime.of(2024, 4, 7, 10, 0), parse("07.04.24 10:00"));
  }

  @Test
  void formats() {
    assertEquals("05.03.2024 02:30 PM", DateTimeParser.formatDateTime(T, "dd.MM.yyyy hh:mm a"));
  }

  @Test
  void refusesMissingAndUnparseableValues() {
    assertThrows(DateParseException.class, () -> parse(null));
    assertThrows(DateParseException.class, () -> parse(""));
    QueryException e = assertThrows(QueryException.class, () -> parse("not a date"));
    assertEquals("Error parsing LocalDateTime value [not a date].", e.getMessage());
  }
}
