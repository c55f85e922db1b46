/*
 * Compares two objects as strings, ignoring case, through String.CASE_INSENSITIVE_ORDER; an
 * argument that is not a String fails the cast.
 */
package WeldeTix;

import java.util.Comparator;

public class CaseInsensitiveComparator implements Comparator
{

    @Override
    public int compare(Object obj1, Object obj2)
    {
        return compareIgnoreCase((String) obj1, (String) obj2);
    }

    public int compareIgnoreCase(String string1, String string2)
    {
        return String.CASE_INSENSITIVE_ORDER.compare(string1, string2);
    }
}
