/*
 * Base of a driver description; a subclass gives the driver class name and makes a default
 * description of its own kind.
 */
package WeldeTix;

abstract class AbstractDriverInfo implements DriverInfo {

    protected abstract DriverInfo createDefault();
}
