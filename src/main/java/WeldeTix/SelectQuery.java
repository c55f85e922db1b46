/*
 * A SELECT: its items, FROM table with joins, WHERE, GROUP BY, ORDER BY, DISTINCT, LIMIT and
 * OFFSET.
 */
package WeldeTix;

/**
 * Holds the clauses of a SELECT in one object, with the FROM table stored as the inherited table
 * reference, so getTable, getFrom and getTableName all read the same value. getTerms and
 * getSelectItems return the same list.
 */
public abstract class SelectQuery extends ResolvedQuery {
  private Items<Term> selectItems = new Items<Term>();
  private Items<Expression> groupBy = new Items<Expression>();
  private Items<OrderItem> orderBy = new Items<OrderItem>();
  private boolean distinct;
  private int limit = -1;
  /**
   * An offset of 0 skips no rows.
   */
  private int offset = 0;
  private String into;

  public TableRef getTable() {
    return getFrom();
  }

  public void setTable(TableRef table) {
    setFrom(table);
  }

  public Items<Term> getSelectItems() {
    return selectItems;
  }

  public Items<Term> getTerms() {
    return selectItems;
  }

  public Items<Expression> getGroupBy() {
    return groupBy;
  }

  public Items<OrderItem> getOrderBy() {
    return orderBy;
  }

  public void setOrderBy(Items<OrderItem> orderBy) {
    this.orderBy = orderBy;
  }

  public boolean isDistinct() {
    return distinct;
  }

  public void setDistinct(boolean distinct) {
    this.distinct = distinct;
  }

  /** The LIMIT, or -1 when there is none. */
  public int getLimit() {
    return limit;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  /**
   * INTO counts as present whenever the name is non-null, and setInto(null) removes it.
   */
  public boolean hasIntoClause() {
    return into != null;
  }

  public void setInto(String into) {
    this.into = into;
  }
}
