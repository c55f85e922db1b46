/*
 * Base of the description objects; cloneable, so a subclass's clone gives a field-by-field copy.
 */
package WeldeTix;

public abstract class BaseInfo implements Cloneable
{
}
