/*
 * Resolves the parts of a query against the connection: a table's columns, and the text and kind
 * of literals and comparison operands.
 */
package WeldeTix;

public class Resolver {

  /** The kinds of operand. */
  public enum OperandType {
    COLUMN, STRING, NUMBER, BOOLEAN, NULL, LIST
  }

  public static ColumnSet getColumnSet(QueryContext context, String tableName) throws QueryException {
    return ((GraphConnection) context.getAttribute("connection")).getColumns(null, null, tableName);
  }

  /** A literal as Cypher text: strings quoted and escaped, NULL as NULL, others as written. */
  public static void resolveLiteral(Literal literal, Operand operand) {
    resolve(literal, operand);
    if (operand.type == OperandType.STRING) {
      operand.value = "'" + operand.value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    } else if (operand.type == OperandType.NULL) {
      operand.value = "NULL";
    }
  }

  /**
   * Fills both operands of a comparison: a column gives its name, a literal its plain text. A
   * column that the table does not have is an error.
   */
  public static void resolveComparison(Comparison comparison, Operand left, Operand right, ColumnSet columnSet, CompareOp operator, Object options) throws QueryException {
    resolve(comparison.getLeft(), left);
    resolve(comparison.getRight(), right);
    for (Operand operand : new Operand[] {left, right}) {
      if (operand.type == OperandType.COLUMN && !columnSet.hasColumn(operand.value)) {
        throw ErrorFactory.create("Select", "No column found with column name matching: {0}.", operand.value);
      }
    }
  }

  private static void resolve(Expression expression, Operand operand) {
    if (expression instanceof Literal) {
      Literal literal = (Literal) expression;
      operand.value = literal.getText();
      switch (literal.getDataType().getBaseType()) {
        case STRING: operand.type = OperandType.STRING; break;
        case NUMBER: operand.type = OperandType.NUMBER; break;
        case BOOLEAN: operand.type = OperandType.BOOLEAN; break;
        default: operand.type = OperandType.NULL;
      }
    } else if (expression instanceof Term) {
      operand.value = ((Term) expression).getName();
      operand.type = OperandType.COLUMN;
    } else {
      operand.type = OperandType.LIST;
    }
  }
}
