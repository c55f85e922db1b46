/*
 * Tree element that holds children: it reports a size, clears or adds children, and returns its
 * parent.
 */
package WeldeTix;

public interface TreeNode extends TreeElement {

    @Override
	public abstract int hashCode();
    @Override
	public abstract int size();
	public abstract void clearChildren();
	public abstract void addChild(TreeElement newChild);
	public abstract TreeElement getParent();
}
