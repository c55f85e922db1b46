/*
 * A table as sys_tables lists it: its name and its attributes, such as type (node or relationship).
 */
package WeldeTix;

public class TableDescriptor {
  private final String name;
  private final DataItem attributes;

  public TableDescriptor(String name, DataItem attributes) {
    this.name = name;
    this.attributes = attributes;
  }

  public String getName() {
    return name;
  }

  /** An attribute; an other: value is found under its name without the prefix. */
  public String getAttribute(String name) {
    String value = attributes.get(name);
    return value != null ? value : attributes.get("other:" + name);
  }
}
