/*
 * Rewrites a subquery's SELECT so the leading joins of its FROM clause become one derived table.
 * rewrite walks the join chain and promotes each join that no subquery reference ties down,
 * stopping at the first join it cannot move. splitCondition detaches a referenced conjunct from an
 * inner join's ON so that conjunct can move to WHERE. A null return means no rewrite applies.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the joins of a subquery's FROM clause into a derived table where possible.
 */
class JoinRewriter extends SubqueryRewriter {

  public JoinRewriter(Subquery subQuery) {
    super(subQuery);
  }

  @Override
  public boolean isApplicable() {
    return true;
  }

  @Override
  protected SelectQuery rewrite(Subquery subQuery, PushdownContext pushdown) throws Exception {

    ResolvedQuery resolvedQuery = subQuery.getQuery();

    if (!(resolvedQuery instanceof QueryRequest)) {
      return null;
    }

    // These are the subquery references that sit in join clauses; any of them that touches a join
    // blocks or narrows its promotion.
    List conditions = subQuery.getReferences(ClauseKind.Join);
    TableRef tableRef = resolvedQuery.getFrom();
    if (tableRef == null) {
      return null;
    }

    QueryRequest rewritten = (QueryRequest) resolvedQuery.clone();
    Items promotedJoins = null;
    List promotedConditions = null;
    Condition movedCondition = null;
    TableRef remainingTable = null;
    JoinType remainingJoinType = null;
    Condition remainingCondition = null;
    while (tableRef != null && tableRef.getJoin() != null) {
      JoinedTable joinedTable = tableRef.getJoin();
      // joinSource is read before tableRef advances, so it is the source of the table that holds
      // this join.
      TableRef joinSource = tableRef.getSource();
      tableRef = joinedTable.getTable();
      boolean canPromoteJoin = true;
      Condition joinCondition = joinedTable.getCondition();

      if (conditions != null) {
        for (Object condition : conditions) {
          // Null references are skipped. A reference to the join itself, its condition, that
          // source or the source's own join keeps this join in place.
          if (condition == null) {
            continue;
          } else if (condition == joinedTable || condition == joinCondition) {
            canPromoteJoin = false;
            break;
          } else if (joinSource != null && (condition == joinSource || condition == joinSource.getJoin())) {
            canPromoteJoin = false;
            break;
          } else {
            Subquery.Relation conditionType = Subquery.relate(joinCondition, condition);
            if (conditionType == Subquery.Relation.Nested) {
              // Only an inner join may lose part of its ON condition, because a conjunct of an
              // inner join's ON gives the same rows when placed in WHERE; an outer join would not.
              if (joinedTable.getType() != JoinType.INNER) {
                canPromoteJoin = false;
                break;
              }

              Condition[] split = splitCondition(joinCondition, condition);
              if (split == null) {
                canPromoteJoin = false;
                break;
              }

              // Conjuncts taken from successive joins are ANDed into movedCondition, which is added
              // to WHERE at the end.
              movedCondition = (movedCondition == null) ? split[0] :
                  new LogicalPredicate(movedCondition, LogicalOp.And, split[0]);
              joinCondition = split[1];
            } else {
              continue;
            }
          }
        }
      }
      // The first join that cannot move is kept, with its table, type and remaining condition, to
      // be joined onto the derived table.
      if (!canPromoteJoin) {
        remainingTable = tableRef;
        remainingCondition = joinCondition;
        remainingJoinType = joinedTable.getType();
        break;
      }

      if (promotedJoins == null) {
        promotedJoins = new Items();
      }
      if (promotedConditions == null) {
        promotedConditions = new ArrayList();
      }
      promotedJoins.add(joinedTable);
      promotedConditions.add(joinCondition);
    }

    if (promotedJoins == null) {
      return null;
    }

    JoinedTable nestedJoin = null;
    // Building from the last join backwards nests each join inside the one before it: for A JOIN B
    // ON c1 JOIN C ON c2, C gets no join, then B gets the join to C, and A finally gets the join
    // to B.
    for (int i = promotedJoins.size() - 1; i >= 0; --i) {
      TableRef nestedTable = withJoin(((JoinedTable) promotedJoins.get(i)).getTable(), nestedJoin);
      Condition cond = (Condition) promotedConditions.get(i);
      JoinType joinType = ((JoinedTable) promotedJoins.get(i)).getType();
      nestedJoin = new JoinedTable(joinType, nestedTable, cond);
    }

    tableRef = withJoin(rewritten.getFrom(), nestedJoin);
    nestedJoin = (remainingTable == null) ? null :
        new JoinedTable(remainingJoinType, remainingTable, remainingCondition);

    String alias = newAlias("mj1234567890");
    // The derived table uses the new alias as both its name and its alias, takes the rebuilt chain
    // as its source and carries the remaining join, if there is one.
    rewritten.setFrom(new TableRef(null, null, alias, alias, nestedJoin, tableRef, null, null));
    Condition condition = rewritten.getWhere();
    if (movedCondition != null) {
      if (condition != null) {
        rewritten.setWhere(new LogicalPredicate(condition, LogicalOp.And, movedCondition));
      } else {
        rewritten.setWhere(movedCondition);
      }
    }
    return rewritten;
  }

  /**
   * Returns a new TableRef that copies every part of baseTable except its join, which is replaced
   * by the given join.
   */
  public static TableRef withJoin(TableRef baseTable, JoinedTable join) {
    return new TableRef(baseTable.getCatalog(), baseTable.getSchema(), baseTable.getName(), baseTable.getAlias(), join,
        baseTable.getSource(), baseTable.getColumnList(), baseTable.getParameters(), baseTable.getPrefix(), baseTable.getSuffix());
  }

  /**
   * Splits an AND condition into the part that is the given operand and the rest.
   */
  private Condition[] splitCondition(Condition condition, Object operand) {
    // Only AND predicates whose sides are both conditions can split; OR, a non-condition side or
    // any other condition type gives null.
    if (condition instanceof LogicalPredicate) {
      LogicalPredicate exp = (LogicalPredicate) condition;
      if (exp.getOperator() != LogicalOp.And) {
        return null;
      }

      Expression leftExp = exp.getLeft();
      if (!(leftExp instanceof Condition)) {
        return null;
      }
      Condition leftCondition = (Condition) leftExp;
      Expression rightExp = exp.getRight();
      if (!(rightExp instanceof Condition)) {
        return null;
      }
      Condition rightCondition = (Condition) rightExp;
      if (leftCondition == operand) {

        return new Condition[] {leftCondition, rightCondition};
      } else if (rightCondition == operand) {

        return new Condition[] {rightCondition, leftCondition};
      } else if (Subquery.relate(leftCondition, operand) == Subquery.Relation.Nested) {
        //nested condition

        Condition[] leftSplit = splitCondition(leftCondition, operand);
        // For (x AND y) AND z with operand x, the left split gives {x, y}, and the result is {x, y
        // AND z}.
        if (leftSplit == null) {
          return null;
        }
        return new Condition[] {leftSplit[0], new LogicalPredicate(leftSplit[1],
            LogicalOp.And, rightCondition)};

      } else if (Subquery.relate(rightCondition, operand) == Subquery.Relation.Nested) {
        // nested condition

        Condition[] rightSplit = splitCondition(rightCondition, operand);
        if (rightSplit == null) {

          return null;
        }
        return new Condition[] {rightSplit[0], new LogicalPredicate(rightSplit[1],
            LogicalOp.And, leftCondition)};

      }
      return null;
    }
    return null;
  }
}
