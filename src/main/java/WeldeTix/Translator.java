/*
 * Turns a parsed SQL query into the server's query language.
 */
package WeldeTix;

public interface Translator {
  void close() throws Exception;
}
