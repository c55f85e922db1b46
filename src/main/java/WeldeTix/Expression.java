/*
 * A node of a parsed SQL query: a column, literal, list, function call or condition.
 */
package WeldeTix;

public abstract class Expression {
}
