/*
 * Sorts strings in descending natural order by negating String.compareTo; both arguments must be
 * Strings.
 */
package cn.talvivan.android.tourpic;

import java.util.Comparator;

public class ReverseStringComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return -((String) lhs).compareTo((String) rhs);
    }
}
