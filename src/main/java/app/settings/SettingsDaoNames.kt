package app.settings

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.adapters.BookmarkDao
import app.adapters.NavigationDao
import app.adapters.NewsDao
import app.browser.fragment.WebFragment
import app.search.HistoryQuery
import app.sync.SyncManager
import app.weather.NewsListState
import com.peldevo.web.smart.browser.db.BrowserDB

// The DAOs and view model under the names the settings' clear jobs and callbacks call them by.

/** The bookmarks (favorites) table. */
fun BrowserDB.favoriteDao(): BookmarkDao = bookmarkDao()

/** Deletes the signed-in user's bookmarks (HistoryQuery kind 1). */
fun BookmarkDao.clearAllFavoritesBlocking() {
    performBlocking(database, false, true, HistoryQuery(SyncManager.enterRespId, 1) as (SQLiteConnection) -> Any?)
}

/** The user's quick links (navidata), which the server hands out per language. */
fun BrowserDB.userDataDao(): NavigationDao = navigationDao()

/** Deletes the quick links of user uin (HistoryQuery kind 5). */
fun NavigationDao.deleteByUserId(uin: Long) {
    performBlocking(database, false, true, HistoryQuery(uin, 5) as (SQLiteConnection) -> Any?)
}

/** The stored news articles. */
fun BrowserDB.cacheDao(): NewsDao = newsDao()

/** Deletes the stored news articles. */
fun NewsDao.clearBrowserCache() {
    performBlocking(database, false, true) { connection ->
        connection.prepare("delete from news_detail").use { it.step() }
    }
}

/** The home page's data (WebFragment.getViewModel). */
val WebFragment.viewModel: NewsListState get() = getViewModel()

/** Loads the home feed's page at [token] (the home view's load-more request); [more] keeps the paging. */
fun NewsListState.openUrl(token: String?, more: Boolean) {
    if (token != null) cursor = token
    loadPage(token, more)
}

/**
 * The settings' widget row: asks the launcher to pin the home-screen widget (BigWidgetProvider); once it is added,
 * the provider hears ACTION_WIDGET_ADDED.
 */
fun app.widget.ActivityUtils.openPage(activity: android.app.Activity) {
    val manager = android.appwidget.AppWidgetManager.getInstance(activity)
    if (!manager.isRequestPinAppWidgetSupported) return
    val provider = com.peldevo.web.smart.browser.provider.BigWidgetProvider::class.java
    val added = android.content.Intent(activity, provider).setAction("ACTION_WIDGET_ADDED")
    val callback = android.app.PendingIntent.getBroadcast(activity, 0, added,
        android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE)
    manager.requestPinAppWidget(android.content.ComponentName(activity, provider), null, callback)
}
