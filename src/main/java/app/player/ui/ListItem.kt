package app.player.ui

/** An entry of the shorts list: the view type or the layout it is shown with (a layout's id is its view type). */
interface ListItem : app.adapters.ItemType {
    fun getViewType(): Int = layoutRes

    val layoutRes: Int
        get() = 0

    /** The view type the list adapters (GridListAdapter) read. */
    override fun getType(): Int = getViewType()
}
