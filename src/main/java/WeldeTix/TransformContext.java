/*
 * What the transforms of one query share while they run; it carries nothing yet.
 */
package WeldeTix;

class TransformContext {
}
