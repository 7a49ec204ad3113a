package app.search

import android.view.View
import app.adapters.UserSettings
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The saved lookup runs in the caller's context. Building the menu switches to Main because it
 * creates views.
 */
suspend fun loadHistoryEntry(fragment: SearchFragment, entry: UserSettings, view: View) {
    val dao = BrowserDB.getInstance().savedDao()
    val saved = dao.findByUrl(entry.query)
    withContext(Dispatchers.Main) {
        showHistoryMenu(fragment, saved, view, entry)
    }
}
