package app.pages

/** A page that refreshes once on the next emission after needRefresh was set (ObserverHandler type 5). */
interface RefreshablePage {
    var needRefresh: Boolean
    fun refresh()
}
