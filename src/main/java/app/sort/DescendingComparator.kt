/*
 * Orders values by swapped `compareTo`; `reversed()` returns `AscendingComparator` rather than a
 * wrapper.
 */
package app.sort

import java.util.Comparator

object DescendingComparator :  Comparator<Comparable<Any>> {
    override fun compare(first: Comparable<Any>, second: Comparable<Any>): Int = second.compareTo(first)

    override fun reversed(): Comparator<Comparable<Any>> = AscendingComparator
}
