package app.player.ui

/** An entry of the shorts list: the view type or the layout it is shown with. */
interface ListItem {
    fun getViewType(): Int = 0

    val layoutRes: Int
        get() = 0
}
