/*
 * Collects sampled values per column and detects each column's type from them: integer, float,
 * boolean, or string when the values agree on none of these or there are none. A type set for a
 * column wins over detection.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataWriter {
  private final HashMap<String, List<String>> values = new HashMap<String, List<String>>();
  private final HashMap<String, String> types = new HashMap<String, String>();

  public void addValue(String column, String value) {
    values.computeIfAbsent(column, k -> new ArrayList<String>()).add(value);
  }

  public void setType(String column, String type) {
    types.put(column, type);
  }

  public String detectType(String column) {
    if (types.containsKey(column)) {
      return types.get(column);
    }
    List<String> sampled = values.get(column);
    if (sampled == null || sampled.isEmpty()) {
      return "string";
    }
    if (sampled.stream().allMatch(v -> v.matches("-?\\d+"))) {
      return "integer";
    } else if (sampled.stream().allMatch(v -> v.matches("-?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?"))) {
      return "float";
    } else if (sampled.stream().allMatch(v -> v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false"))) {
      return "boolean";
    }
    return "string";
  }
}
