package searchnav

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.peldevo.web.smart.browser.ui.search.SearchActivity

/**
 * Opens the search screen. It reads the start text from KEY_URL and the caller kind from KEY_FROM;
 * for kinds other than 0, 3 and 4 it hands the chosen URL back with result code 1331, which
 * MainActivity reads under request code 1331.
 */
object SearchLauncher {
    const val REQUEST_SEARCH = 1331

    @JvmStatic
    fun start(activity: Activity, url: String?, sharedView: View?, from: Int) {
        val intent = Intent(activity, SearchActivity::class.java)
            .putExtra("KEY_URL", url ?: "")
            .putExtra("KEY_FROM", from)
        // The search bar that was tapped grows into the search screen's input bar.
        val options = sharedView?.let { ActivityOptionsCompat.makeSceneTransitionAnimation(activity, it, "search_bar") }
        activity.startActivityForResult(intent, REQUEST_SEARCH, options?.toBundle())
    }
}
