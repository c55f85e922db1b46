/*
 * The statement kind for queries on select-only tables; it runs as a SELECT.
 */
package WeldeTix;

public class SelectOnlyStatement extends SelectStatement {
}
