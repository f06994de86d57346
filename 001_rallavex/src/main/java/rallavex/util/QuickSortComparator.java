/*
 * Three ordering tests that QuickSort uses to compare elements without knowing their type.
 */
package rallavex.util;

public interface QuickSortComparator
{
    public boolean less(Object a, Object b);

    public boolean leq(Object a, Object b);

    public boolean gtr(Object a, Object b);
} // class QuickSortComparator
