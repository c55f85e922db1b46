package WeldeTix;

public class CommaListBuilder {

	/**
	 * Joins the names of column terms and of literals without a value, e.g. "a,b". A query that is
	 * not a SelectQuery yields "".
	 */
	public String join(ResolvedQuery query) throws QueryException {
		StringBuffer buffer = new StringBuffer (200);
		if (query instanceof SelectQuery) {
			for (Term term : ((SelectQuery) query).getTerms()) {
				boolean append = false;
				if (term.isColumn()) {
					append = true;
				} else if (term.isLiteral()) {
					Literal aLiteral = (Literal)term.getLiteral();					
					if (aLiteral == null || aLiteral.getValue() == null) {
						append = true;
					}
				}
				if (append) {
					if (buffer.length() > 0) {
						buffer.append(",");
					}
					buffer.append(term.getAlias());
				}
			}
		}
		return buffer.toString();
	}
}
