package ui.grid

/** A row of the grid lists: whether another row is the same item, and whether it shows the same. */
interface GridItem {
    fun equalsItem(other: Any?): Boolean

    fun matchesItem(other: Any?): Boolean
}
