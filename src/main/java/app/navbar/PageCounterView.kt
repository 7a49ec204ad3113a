/*
 * Abstract find-match counter frame whose binding must be set before updateMatches writes
 * current/total into the count text; for example, 3 of 12 is shown as "3/12".
 */
package app.navbar

import app.browser.actions.BookmarkAction

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.binding.PageCounterBinding

abstract class PageCounterView(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs, defStyle) {
    companion object {
        const val INITIAL: Int = 0
    }

    lateinit var binding: PageCounterBinding

    var action: BookmarkAction? = null
    fun updateMatches(current: Int, total: Int) { binding.tvCount.text = "$current/$total" }
}
