/*
 * The item, such as a row, that an Evaluable is evaluated against.
 */
package WeldeTix;

interface EvalItem {
}
