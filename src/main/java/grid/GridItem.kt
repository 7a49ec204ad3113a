package grid

/** A row of the detail lists: whether another row is the same item, and whether it shows the same. */
interface GridItem {
    fun matches(other: Any?): Boolean

    fun isEqualTo(other: Any?): Boolean
}
