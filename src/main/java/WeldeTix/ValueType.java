/*
 * The base types of literal values.
 */
package WeldeTix;

public enum ValueType {
  STRING, NUMBER, BOOLEAN, NULL
}
