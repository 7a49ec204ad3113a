package app.download.list

import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import app.adapters.BookmarkDao
import app.adapters.NavigationDao
import app.adapters.SearchHistoryDao
import app.adapters.WebHistoryDao
import app.ads3.AdAdapterBase
import app.billing.CountryFlags
import app.billing.ScreenUtils
import app.ads3.InterstitialAd2
import app.browser.menu.DetectDialog
import app.file.category.StorageFragment
import app.locale.LanguageInfo
import app.locale.LanguageManager
import app.media.MediaItem
import app.player.VideoPlayerController
import app.search.filter.UrlRule
import app.settings.ItemAdapter
import app.settings.LanguageDialogFragment
import app.tabs.SwitchTabActivity2
import app.tabs2.TabManager
import app.ui.binding.BottomNaviBarBinding
import app.ui.binding.DialogDetectBinding
import app.ui.binding.DownloadDialogBinding
import app.ui.binding.ItemStorageBinding
import app.ui.binding.SearchActivityBinding
import app.ui.popup.SelectorPopup
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity
import com.peldevo.web.smart.browser.ui.recommend.RecommendWebsitesActivity
import com.peldevo.web.smart.browser.ui.web.widget.BottomNaviBar
import kotlinx.coroutines.launch
import layout.MainActivityBinding

// The names this package's shared handlers (ActionRunner, DownloadActions, ObserverHandler,
// ViewActionHandler) call, on the classes that hold the same thing under another name.

/** A resolution's place in the detect dialog's list: the index LoadVideoInfoTask gives its filters. */
val UrlRule.index: Int get() = endIndex

fun DetectDialog.binding(): DialogDetectBinding = binding

/** The storage page's row menu (its pendingState). */
var StorageFragment.menuPopup: SelectorPopup?
    get() = pendingState
    set(value) {
        pendingState = value
    }

/** A row's more button: the delete/share menu. */
fun FileCategoryActivity.Companion.handleBackClick(activity: FileCategoryActivity, item: MediaItem, anchor: View) =
    showPopupMenu(activity, item, anchor)

/** The retry of the offline panel. */
fun RecommendWebsitesActivity.reload() = onActionClicked()

fun BottomNaviBar.getBinding(): BottomNaviBarBinding = binding

/** The bar's background: its root row. */
val BottomNaviBarBinding.navBackground: View get() = root

/** The sheet's status line: its title. */
val DownloadDialogBinding.tvStatus: TextView get() = tvTitle

/** The search screen's history words and their panel. */
val SearchActivityBinding.container get() = historySection
val SearchActivityBinding.panel get() = defaultPanel

/** Closes every tab of one mode (the tab switcher's delete). */
fun TabManager.removeTabs(privateMode: Boolean) = clearTabList(privateMode)

/** The mode whose tabs the switcher shows. */
val SwitchTabActivity2.selectedTabs: Boolean get() = shouldUsePrivateMode

/** The main screen's tab host. */
val MainActivityBinding.tabContainer get() = frameFirst

/** The screen's player listener (added to the player when it is made). */
var VideoPlayerController.listener: Player.Listener
    get() = eventListener
    set(value) {
        eventListener = value
    }

val LanguageManager.languages: Map<String, LanguageInfo> get() = languageTable
val LanguageDialogFragment.currentPosition: Int get() = selectedIndex

/** A bid's completion on an ad adapter (as ContinuationCallback does): its load state is reset. */
fun AdAdapterBase.onCallback() = resetState()
fun InterstitialAd2.onCallback() = resetState()

/** The database the DAO runs on, for the user-data wipe's query blocks. */
val BookmarkDao.db get() = database
val WebHistoryDao.db get() = database
val NavigationDao.db get() = database
val SearchHistoryDao.db get() = database

/** The DAO of the table the wipe's kind 10 clears (search_history). */
fun BrowserDB.tabDao(): SearchHistoryDao = searchHistoryDao()

/** After a login attempt: the goods list is fetched again. */
fun CountryFlags.refresh() {
    ScreenUtils.scope.launch { preload() }
}

/** A clear-data row's selectable view (its name, whose selected state mirrors the item's enabled flag). */
val ItemStorageBinding.checkView: TextView get() = tvName

/** The clear-data list's row listener (in the first commit a settings.AdCallback owned by the dialog). */
val ItemAdapter.host: ItemAdapter.OnItemClickListener get() = listener

/**
 * The dialog that owns the listener. Today's ClearDataDialog gives its adapter a plain lambda that knows no
 * dialog, so there is none (null); no caller builds ViewActionHandler kind 6, the one reader.
 */
val ItemAdapter.OnItemClickListener.model: Any? get() = null
