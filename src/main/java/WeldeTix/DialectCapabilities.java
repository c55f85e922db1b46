/*
 * Named sets of capability flags a dialect can take.
 */
package WeldeTix;

enum DialectCapabilities {
    STANDARD(1);

    private final int flags;

    DialectCapabilities(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }
}
