/*
 * A parsed statement with its names bound to their tables: the table it reads or changes and its
 * WHERE condition. SELECTs extend it; other statements are plain ResolvedQuery objects.
 */
package WeldeTix;

public class ResolvedQuery implements Cloneable {
  private TableRef from;
  private Condition where;
  private String objectType;

  public TableRef getFrom() {
    return from;
  }

  public void setFrom(TableRef from) {
    this.from = from;
  }

  public Condition getWhere() {
    return where;
  }

  public void setWhere(Condition where) {
    this.where = where;
  }

  /** The object type of a CREATE statement, such as TABLE or LOCAL VIEW. */
  public String getObjectType() {
    return objectType;
  }

  public void setObjectType(String objectType) {
    this.objectType = objectType;
  }

  /** The name of the table, or "" when the statement names none. */
  public String getTableName() {
    return from == null || from.getName() == null ? "" : from.getName();
  }

  @Override
  public ResolvedQuery clone() {
    try {
      return (ResolvedQuery) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
