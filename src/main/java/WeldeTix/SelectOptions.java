/*
 * Holds the settings that a SELECT runs with, as private fields given defaults at construction and
 * read back through getters; only the maximum size has a setter. DEFAULT is one shared
 * DefaultSelectOptions instance.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains options for SELECT operations.
 */
public abstract class SelectOptions {

  /**
   * The default SELECT options.
   */
  public static final SelectOptions DEFAULT = new DefaultSelectOptions();

  /**
   * All flags start false except cacheable, offset starts at 0 and alias starts null.
   */
  private boolean distinct = false;
  /**
   * Default 150000, which setMaxSize cannot assign back: setMaxSize(500) followed by
   * setMaxSize(150000) leaves 500.
   */
  private int maxSize = 150000;
  private boolean keepNulls = false;
  private int offset = 0;
  private String alias = null;
  private List<JoinType> joinTypes = new ArrayList<>();
  private boolean cacheable = true;
  private boolean sorted = false;
  private int batchSize = 10;
  private boolean quoted = false;
  private boolean strict = false;
  private boolean readOnly = false;

  public SelectOptions() {
    joinTypes.add(JoinType.INNER);
    joinTypes.add(JoinType.RIGHT);
  }

  public SelectOptions copy() {
    return null;
  }

  public boolean isDistinct() {
    return distinct;
  }

  public boolean isKeepNulls() {
    return keepNulls;
  }

  public int getOffset() {
    return offset;
  }

  public String getAlias() {
    return alias;
  }

  /**
   * Returns the join types; INNER and RIGHT by default.
   */
  public List<JoinType> getJoinTypes() {
    // Returns the live field and not a copy, so a caller that changes the list changes these
    // options.
    return joinTypes;
  }

  /**
   * Sets the maximum size; values outside 1..149999 are ignored.
   *
   * @param maxSize the maximum size
   */
  public void setMaxSize(int maxSize) {
    if (maxSize > 0 && maxSize < 150000) {
      this.maxSize = maxSize;
    }
  }

  /**
   * Gets the maximum size.
   *
   * @return the maximum size
   * @see #setMaxSize(int)
   */
  public int getMaxSize() {
    return maxSize;
  }

  /**
   * Default: true
   */
  public boolean isCacheable() {
    return cacheable;
  }

  /**
   * Default: false
   */
  public boolean isSorted() {
    return sorted;
  }

  /**
   * Gets the current batch size.
   *
   * @return the current batch size
   */
  public int getBatchSize() {
    return batchSize;
  }

  public boolean isQuoted() {
    return quoted;
  }

  public boolean isStrict() {
    return strict;
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates to copy, so whatever copy returns is also what clone returns.
    return copy();
  }
}
