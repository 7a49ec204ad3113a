package app.bookmark

/** A bookmark list's owner and its rows, as the bookmark-changed observer (ObserverHandler's last kind) binds them again. */
class BookmarkRecordHolder(private val owner: Any, val items: MutableList<Any?>) {
    fun host(): Any = owner
}
