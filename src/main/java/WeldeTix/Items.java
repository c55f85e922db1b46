/*
 * An ordered list of query parts: select items, ORDER BY items, function arguments or joins.
 */
package WeldeTix;

import java.util.ArrayList;

public class Items<T> extends ArrayList<T> {
}
