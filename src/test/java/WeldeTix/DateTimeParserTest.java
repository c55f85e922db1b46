/*
 * Exercises DateTimeParser.parseDateTime with its built-in shapes, with patterns the caller
 * passes, and with bad input, and also checks formatDateTime. A pattern that succeeds is
 * remembered for inputs of the same length, so the steps in callersPatternIsCachedForThatLength
 * depend on their order. The helper always parses with Locale.US.
 */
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
    // A time with no date part lands on 1970-01-01, and a null pattern array means only the
    // built-in shapes are tried.
    assertEquals(LocalDateTime.of(1970, 1, 1, 14, 5, 9), DateTimeParser.parseDateTime("14:05:09", null, Locale.US));
  }

  @Test
  void callersPatternIsCachedForThatLength() throws Exception {
    assertEquals(T, parse("05.03.24 14:30", "dd.MM.yy HH:mm"));
    // No pattern is passed here, yet this string has the same length as the one above, so the
    // dd.MM.yy formatter cached by that call reads it.
    assertEquals(LocalDateTime.of(2024, 4, 7, 10, 0), parse("07.04.24 10:00"));
    // The caller's own patterns come before a formatter cached for the length.
    assertEquals(LocalDateTime.of(2024, 3, 5, 0, 0), parse("03/05/2024"));
    // The caller's dd/MM/yyyy wins over the month-first shape read just before, so 05/03/2024
    // becomes 5 March and not 3 May.
    assertEquals(LocalDateTime.of(2024, 3, 5, 0, 0), parse("05/03/2024", "dd/MM/yyyy"));
  }

  @Test
  void formats() {
    // hh is the 12-hour field, so hour 14 prints as 02, followed by PM.
    assertEquals("05.03.2024 02:30 PM", DateTimeParser.formatDateTime(T, "dd.MM.yyyy hh:mm a"));
  }

  @Test
  void refusesMissingAndUnparseableValues() {
    // Null and empty input raise DateParseException, while text that no pattern fits raises
    // QueryException with the value quoted in brackets.
    assertThrows(DateParseException.class, () -> parse(null));
    assertThrows(DateParseException.class, () -> parse(""));
    QueryException e = assertThrows(QueryException.class, () -> parse("not a date"));
    assertEquals("Error parsing LocalDateTime value [not a date].", e.getMessage());
    // "MMM dd HH:mm" reads a month and day but no year: no pattern fits, the time alone is not kept.
    e = assertThrows(QueryException.class, () -> parse("Jan 05 10:30"));
    assertEquals("Error parsing LocalDateTime value [Jan 05 10:30].", e.getMessage());
  }
}
