/*
 * Static helpers for text: empty checks, comparison, number and boolean parsing with fallbacks,
 * JSON quoting, and copying settings and attributes between items.
 */
package WeldeTix;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class Strings {
  private static final ObjectMapper JSON = new ObjectMapper();

  public static boolean isNullOrEmpty(String s) {
    return s == null || s.length() == 0;
  }

  public static String ifEmpty(String s, String fallback) {
    return isNullOrEmpty(s) ? fallback : s;
  }

  /** Compares ignoring case; two nulls are equal. */
  public static boolean textEquals(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  /** Compares exactly; two nulls are equal. */
  public static boolean areEqual(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  public static boolean toBoolean(String s, boolean fallback) {
    return isNullOrEmpty(s) ? fallback : s.trim().equalsIgnoreCase("true");
  }

  public static int toInt(String s, int fallback) {
    try {
      return isNullOrEmpty(s) ? fallback : Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  /** The text of a value: a message for an exception, comma-joined items for a collection. */
  public static String toText(Object value) {
    if (value == null) {
      return "";
    } else if (value instanceof Throwable) {
      return messageOf((Throwable) value);
    } else if (value instanceof Collection) {
      return String.join(",", ((Collection<?>) value).stream().map(Strings::toText).toArray(String[]::new));
    }
    return value.toString();
  }

  public static String messageOf(Throwable e) {
    return e.getMessage() == null ? e.toString() : e.getMessage();
  }

  /** Splits comma-joined text, as toText writes it, back into its items. */
  public static String[] toStringArray(String text) {
    return isNullOrEmpty(text) ? new String[0] : text.split(",");
  }

  public static ArrayList<String> toList(String[] values) {
    ArrayList<String> list = new ArrayList<String>();
    for (String value : values) {
      list.add(value);
    }
    return list;
  }

  /** Removes one pair of surrounding double quotes; trim also strips the spaces around the text. */
  public static String unquote(String s, boolean trim) {
    if (s == null) {
      return null;
    }
    String text = trim ? s.trim() : s;
    return text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"") ? text.substring(1, text.length() - 1) : text;
  }

  /** The text as a JSON string literal, quotes included. */
  public static String toJsonString(String s) {
    try {
      return JSON.writeValueAsString(s);
    } catch (JsonProcessingException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** Escapes the text for a JSON string; quoted adds the surrounding quotes. */
  public static String escape(String s, boolean quoted) {
    String json = toJsonString(s);
    return quoted ? json : json.substring(1, json.length() - 1);
  }

  /** Copies every setting into the item; overwrite replaces values the item already has. */
  public static void applySettings(DataItem settings, DataItem item, boolean overwrite) {
    for (Map.Entry<String, Object> entry : settings.getMap().entrySet()) {
      if (overwrite || item.getObject(entry.getKey()) == null) {
        item.set(entry.getKey(), entry.getValue());
      }
    }
  }
}
