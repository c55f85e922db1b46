/*
 * Which tables are select-only and which updateable; a table named in neither takes the plain
 * statement kinds.
 */
package WeldeTix;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TableTypes {
  private static final Set<String> selectOnly = ConcurrentHashMap.newKeySet();
  private static final Set<String> updateable = ConcurrentHashMap.newKeySet();

  public static void addSelectOnlyTable(String name) {
    selectOnly.add(name.toLowerCase());
  }

  public static void addUpdateableTable(String name) {
    updateable.add(name.toLowerCase());
  }

  public static boolean isSelectOnlyTable(String name) {
    return selectOnly.contains(name.toLowerCase());
  }

  public static boolean isUpdateableTable(String name) {
    return updateable.contains(name.toLowerCase());
  }
}
