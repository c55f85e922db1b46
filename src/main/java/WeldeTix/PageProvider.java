/*
 * Tells the statement whether its cursor has another page of rows to give.
 */
package WeldeTix;

public class PageProvider {
  private String nextPage;

  public String getNextPage() {
    return nextPage;
  }

  public void setNextPage(String nextPage) {
    this.nextPage = nextPage;
  }
}
