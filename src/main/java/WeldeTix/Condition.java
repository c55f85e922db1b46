/*
 * An expression that is true or false for a row: a comparison, AND/OR, NOT or subquery predicate.
 */
package WeldeTix;

public abstract class Condition extends Expression {
}
