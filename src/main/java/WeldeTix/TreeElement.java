/*
 * An element of a tree, with its size.
 */
package WeldeTix;

public interface TreeElement {

    int size();
}
