/*
 * An output element that listens for rows; a result writer registers it with its engine.
 */
package WeldeTix;

public interface RowListenerElement extends RowListener {
}
