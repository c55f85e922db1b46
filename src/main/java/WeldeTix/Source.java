/*
 * Something a query reads rows from: a table reference or a joined table.
 */
package WeldeTix;

public interface Source {
}
