package callbacks

import androidx.lifecycle.Observer
import app.history.NewsFragment

/** A news category page hears the news list event (kind 3): its list loads again. */
class FragmentEventCallback(private val fragment: NewsFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (fragment.isAdded) fragment.refresh()
    }
}
