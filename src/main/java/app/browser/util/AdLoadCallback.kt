package app.browser.util

import android.view.View
import androidx.fragment.app.Fragment
import app.adapters.News
import app.news.list.NewsAdapter2
import clicks.openNewsRow

/**
 * The callback a news list page hands its adapter (kind 15: the adapter and the page it shows in): a row's tap opens
 * its story, and the row is marked to be redrawn (read) when the page shows again.
 */
class AdLoadCallback(@JvmField val kind: Int, @JvmField val adapter: Any?, @JvmField val host: Any?) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        val list = adapter as NewsAdapter2
        val news = list.items.getOrNull(position) as? News ?: return
        list.lastPosition = position
        openNewsRow((host as Fragment).requireContext(), news)
    }
}
