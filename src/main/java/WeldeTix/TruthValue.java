/*
 * The truth value an Evaluable has before any item is seen; NONE when it depends on the item.
 */
package WeldeTix;

enum TruthValue {
  NONE
}
