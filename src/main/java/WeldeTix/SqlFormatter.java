/*
 * Formats SQL text for a dialect; each dialect gets its own.
 */
package WeldeTix;

class SqlFormatter {
}
