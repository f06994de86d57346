package rallavex.util;

/**
 * Sorts, in place, the array given to the constructor, using only the comparator's less, leq and
 * gtr. The order of equal elements is not kept.
 */
public class QuickSort
{
    /**
     * This holds on the array while it is sorted
     */
    private Object[] m_array;

    /**
     * The comparator for all type-specific comparisons
     */
    private QuickSortComparator m_comp;

    /**
     * Constructor QuickSort
     */
    private QuickSort()
    {
    } // QuickSort

    /**
     * Constructor QuickSort
     */
    public QuickSort(Object[] array, QuickSortComparator comp)
    {
        m_array = array;
        m_comp = comp;
    } // QuickSort

    /**
     *
     * Sorts a span of at most four elements directly: the minimum is moved
     * to the first position (and for four elements the maximum to the last)
     * and the remaining inner span is sorted the same way.
     */
    private final void brute(int first, int last)
    {
        // Handles spans of 2 to 4 elements. A span of 1, or an empty span (last < first), matches
        // no branch and is left as it is.
        if (last - first == 1)
        {
            if (m_comp.less(m_array[last], m_array[first]))
            {
                Object temp = m_array[first];
                m_array[first] = m_array[last];
                m_array[last] = temp;
            } // if
        } // if

        // For three elements the smallest is swapped to first and the other two are sorted by the
        // two-element case.
        if (last - first == 2)
        {
            int min;

            if (m_comp.less(m_array[first], m_array[first + 1]))
                min = first;
            else
                min = first + 1;

            if (m_comp.less(m_array[min], m_array[first + 2]))
                ;
            else
                min = first + 2;

            if (min != first)
            {
                Object temp = m_array[first];
                m_array[first] = m_array[min];
                m_array[min] = temp;
            } // if

            brute(first + 1, last);
        } // if

        // For four elements the smallest goes to first, then the largest of the last three goes to
        // last. The middle pair is then sorted by the two-element case.
        if (last - first == 3)
        {
            int min;
            int max;

            if (m_comp.less(m_array[first], m_array[first + 1]))
                min = first;
            else
                min = first + 1;

            if (m_comp.less(m_array[min], m_array[first + 2]))
                ;
            else
                min = first + 2;

            if (m_comp.less(m_array[min], m_array[first + 3]))
                ;
            else
                min = first + 3;

            if (min != first)
            {
                Object temp = m_array[first];
                m_array[first] = m_array[min];
                m_array[min] = temp;
            } // if

            // The search runs only over last - 2 to last, because the minimum is already at first.
            if (m_comp.gtr(m_array[last], m_array[last - 1]))
                max = last;
            else
                max = last - 1;

            if (m_comp.gtr(m_array[max], m_array[last - 2]))
                ;
            else
                max = last - 2;

            if (max != last)
            {
                Object temp = m_array[last];
                m_array[last] = m_array[max];
                m_array[max] = temp;
            } // if

            brute(first + 1, last - 1);

        } // if

    } // brute()

    /**
     * Method sort
     */
    public final void sort(int first, int last)
    {
        int left = first;
        int right = last;

        // Spans of up to four elements, and empty ones from the recursion, go to brute().
        if (((right - left) <= 3))
        {
            brute(left, right);
            return;
        }
        else
        {
            // The middle element is the pivot and is parked at the right end while partitioning.
            int center = (left + right) >> 1;
            Object pivot = m_array[center];

            m_array[center] = m_array[right];
            m_array[right] = pivot;

            while (left < right)
            {
                // safety check indexes
                while (m_comp.leq(m_array[left], pivot) && left < right)
                    left++;

                // Both scans stop when left meets right, so indexes never cross. Elements equal to
                // the pivot may end up on either side.
                while (m_comp.leq(pivot, m_array[right]) && left < right)
                    right--;

                if (left < right)
                {
                    Object temp = m_array[left];
                    m_array[left] = m_array[right];
                    m_array[right] = temp;
                }// if
            } // while

            // left == right here. The pivot moves to that slot, with everything before it leq the
            // pivot and everything after it not below it.
            m_array[last] = m_array[right];
            m_array[right] = pivot;

            sort(first, left - 1);
            sort(right + 1, last);

        } // else

    } // sort()

    /**
     * Method sort
     */
    public final void sort()
    {
        // An empty array gives sort(0, -1), which brute() ignores.
        sort(0, m_array.length - 1);
    } // sort()

} // quickSort
