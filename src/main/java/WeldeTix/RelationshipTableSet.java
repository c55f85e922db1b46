/*
 * The relationship tables of one relationship record: one Source_TYPE_Destination name for each
 * source and destination label, with underscores in the labels doubled so the name splits back.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class RelationshipTableSet {
  private Vector sources;
  private String relationship;
  private Vector destinations;

  public void setSources(Vector sources) {
    this.sources = sources;
  }

  public void setRelationship(String relationship) {
    this.relationship = relationship;
  }

  public void setDestinations(Vector destinations) {
    this.destinations = destinations;
  }

  public List<String> getTableNames() {
    List<String> names = new ArrayList<String>();
    for (Object source : sources) {
      for (Object destination : destinations) {
        names.add(escape(source) + "_" + relationship + "_" + escape(destination));
      }
    }
    return names;
  }

  private static String escape(Object part) {
    return String.valueOf(part).replace("_", "__");
  }
}
