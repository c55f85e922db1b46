/*
 * Options of the SQL parser, taken from the connection.
 */
package WeldeTix;

public class ParserOptions {
}
