package app.ui

import android.view.View
import app.search2.SearchActivity2
import kotlin.jvm.internal.Ref

/** A history or hot-word chip of the search screen (kind 2): its word is searched. */
class TagClickListener(
    private val activity: SearchActivity2,
    private val label: Ref.ObjectRef<String>,
    private val maxWidth: Int,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = label.element ?: return
        activity.pendingQuery = text
        activity.submitSearch(text, true)
    }
}
