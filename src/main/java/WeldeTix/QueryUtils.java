/*
 * Static helpers for query text: splitting names on single underscores, backtick-quoting
 * identifiers, and finding the Neo4j major version, which is also stored on the connection as a
 * property.
 */
package WeldeTix;

public class QueryUtils {
   // Splits a name into up to three parts on single underscores; a double underscore stands for a literal one.
   public static String[] splitName(String name) {
      // Slots with no part stay null, so callers get null rather than an empty string for a
      // missing part.
      String[] parts = new String[name.length() + 3];
      int partIndex = 0;
      StringBuilder current = new StringBuilder();

      for(int i = 0; i < name.length(); ++i) {
         // Example: "ab__cd_x" keeps the underscores at 2 and 3 because each has an underscore
         // neighbour, then splits at 6, giving parts "ab_cd" and "x".
         if (name.charAt(i) == '_' && i + 1 < name.length() && name.charAt(i + 1) != '_' && i > 0 && name.charAt(i - 1) != '_') {
            parts[partIndex] = current.toString().replace("__", "_");
            ++partIndex;
            current.setLength(0);
         } else {
            current.append(name.charAt(i));
         }

         // Writing the current part on every pass stores the last part without needing a step
         // after the loop.
         if (current.length() > 0) {
            parts[partIndex] = current.toString().replace("__", "_");
         }
      }

      // A relationship type with single underscores, such as ACTED_IN, takes every part between
      // the first and the last.
      if (partIndex > 2) {
         String[] between = java.util.Arrays.copyOfRange(parts, 1, partIndex);
         return new String[] {parts[0], String.join("_", between), parts[partIndex]};
      }
      return java.util.Arrays.copyOf(parts, 3);
   }

   // Wraps the identifier in backticks, doubling any backtick inside it.
   public static String quote(String identifier) {
      if (Strings.isNullOrEmpty(identifier)) {
         return identifier;
      } else {
         // Example: a`b becomes `a``b`, so a backtick inside the name cannot end the quoted
         // identifier.
         char quoteChar = '`';
         StringBuilder quoted = new StringBuilder();
         quoted.append(quoteChar);

         for(int i = 0; i < identifier.length(); ++i) {
            char ch = identifier.charAt(i);
            if (ch == quoteChar) {
               quoted.append(quoteChar);
            }

            quoted.append(ch);
         }

         quoted.append(quoteChar);
         return quoted.toString();
      }
   }

   // Returns the major Neo4j version, querying the server when the properties do not carry it, and stores it on the connection.
   public static int neo4jVersion(QueryContext context, DataItem properties) throws QueryException {
      String version = properties.get("Version");
      // The server is asked only when the properties lack Version; exactly one result row is
      // required, else QueryException.
      if (Strings.isNullOrEmpty(version)) {
         DataItem[] rows = context.execute(new DbVersionQuery(), properties);
         if (rows.length != 1) {
            throw new QueryException("DbVersionInfo", "Unexpected results while attempting to get Neo4j version info");
         }

         version = rows[0].get("version");
         // Keeps only the major version, the text before the first dot.
         version = version.substring(0, version.indexOf('.'));
      }

      int majorVersion = Strings.toInt(version, 4);
      // The context must hold a GraphConnection under "connection"; the major version is saved
      // there as text under "_neoversion".
      GraphConnection connection = (GraphConnection)context.getAttribute("connection");
      connection.setProperty("_neoversion", "" + majorVersion);
      return majorVersion;
   }
}
