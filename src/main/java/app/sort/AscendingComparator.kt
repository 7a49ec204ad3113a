/*
 * Orders values by their own `compareTo`; `reversed()` returns `DescendingComparator` rather than
 * a wrapper.
 */
package app.sort

import java.util.Comparator

object AscendingComparator : Comparator<Comparable<Any>> {
    override fun compare(first: Comparable<Any>, second: Comparable<Any>): Int = first.compareTo(second)

    override fun reversed(): Comparator<Comparable<Any>> = DescendingComparator
}
