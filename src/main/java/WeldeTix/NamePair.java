/*
 * Pairs a name with its alias in two public final fields, so a pair is fixed once built; either
 * value may be null.
 */
package WeldeTix;

/** A name with its alias. */
class NamePair {

  public final String name;
  public final String alias;

  /**
   * Constructs a NamePair.
   *
   * @param name name (e.g table name, column name)
   * @param alias alias of the name
   */
  public NamePair(String name, String alias) {
    this.name = name;
    this.alias = alias;
  }
}
