/*
 * Orders String elements for QuickSort with String.compareTo, so the order is case-sensitive and
 * goes by UTF-16 code unit; passing any non-String element throws ClassCastException.
 */
package rallavex.util;

public class QuickSortStringComparator
implements QuickSortComparator
{
    /**
     * a < b
     */
    public boolean less(Object a, Object b)
    {
        return ((String)a).compareTo((String)b) < 0;
    }

    /** 
     * a <= b
     */
    public boolean leq(Object a, Object b)
    {
        return ((String)a).compareTo((String)b) <= 0;
    } // leq()

    /**
     * a > b
     */
    public boolean gtr(Object a, Object b)
    {
        return ((String)a).compareTo((String)b) > 0;
    } // gtr()

} // class QuickSortStringComparator
