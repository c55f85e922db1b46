/*
 * Numbers the aliases of node and relationship tables on one connection, so each described table
 * gets its own.
 */
package WeldeTix;

public class AliasCounter {
  private int nodeIndex = 0;
  private int relationshipIndex = 0;

  public void incrementNodeIndex() {
    nodeIndex++;
  }

  public int getNodeIndex() {
    return nodeIndex;
  }

  public void incrementRelationshipIndex() {
    relationshipIndex++;
  }

  public int getRelationshipIndex() {
    return relationshipIndex;
  }
}
