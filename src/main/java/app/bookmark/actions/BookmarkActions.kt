package app.bookmark.actions

import androidx.recyclerview.widget.RecyclerView

/** Binds a bookmark list's rows again after a change. */
object BookmarkActions {
    fun bind(host: Any, items: List<Any?>) {
        (host as? RecyclerView.Adapter<*>)?.notifyDataSetChanged()
    }
}
