/*
 * Static helpers for text: empty checks, case-insensitive comparison and number and boolean
 * parsing with fallbacks.
 */
package WeldeTix;

public class Util {

  public static boolean isNullOrEmpty(String s) {
    return s == null || s.length() == 0;
  }

  public static boolean equalsIgnoreCase(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  public static boolean parseBoolean(String s, boolean fallback) {
    return isNullOrEmpty(s) ? fallback : s.trim().equalsIgnoreCase("true");
  }

  public static int parseIntOrDefault(String s, int fallback) {
    try {
      return isNullOrEmpty(s) ? fallback : Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
