/*
 * Parses date and time text with DateTimeParser and writes the value in another pattern; the value
 * is taken in UTC, so patterns with an offset can be written.
 */
package WeldeTix;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class DateTimes {
  private final ZonedDateTime value;

  private DateTimes(ZonedDateTime value) {
    this.value = value;
  }

  public static DateTimes parse(String text) throws QueryException {
    try {
      return new DateTimes(DateTimeParser.parseDateTime(text, null, Locale.US).atZone(ZoneOffset.UTC));
    } catch (QueryException e) {
      throw e;
    } catch (Exception e) {
      throw ErrorFactory.create("DateTime", Strings.messageOf(e));
    }
  }

  public String format(String pattern) {
    return value.format(DateTimeFormatter.ofPattern(pattern, Locale.US));
  }
}
