/*
 * Base class of the Evaluable implementations.
 */
package WeldeTix;

abstract class EvaluableBase implements Evaluable {
}
