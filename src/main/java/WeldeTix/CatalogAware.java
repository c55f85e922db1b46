/*
 * Something whose rows belong to a catalog.
 */
package WeldeTix;

public interface CatalogAware {
  String getCatalogName();
}
