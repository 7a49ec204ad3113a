package searchbar

import android.view.KeyEvent
import android.widget.TextView
import com.peldevo.web.smart.browser.ui.search.widget.SearchInputBar

/** The search field's keyboard action (search, go, enter): submits the bar as its action button does. */
class SearchEditorActionListener(private val bar: SearchInputBar) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        bar.performAction()
        return true
    }
}
