/*
 * Clears the kinds of browsing data ticked in ClearDataDialog. confirmClear runs clearData on the
 * IO dispatcher in the dialog's lifecycleScope. clearData handles each checked item by matching
 * its name against the same string resources the dialog built its list from, and switches to the
 * main thread for WebView work. After the last item it posts a DataClearedEvent and dismisses the
 * dialog on the main thread.
 */
package app.settings

import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebStorage
import android.webkit.WebView
import com.jeremyliao.liveeventbus.LiveEventBus
import app.event.DataClearedEvent
import app.tabs2.TabItem
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.db.BrowserDB
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * The dialog's confirm: clears the checked kinds of data (none when the adapter is gone) off the main
 * thread, in the dialog's lifecycleScope.
 */
fun confirmClear(dialog: ClearDataDialog, checkedItems: ArrayList<SettingItem>?) {
    dialog.lifecycleScope.launch(Dispatchers.IO) {
        clearData(checkedItems ?: ArrayList(), dialog)
    }
}

/**
 * An item whose name matches no branch is skipped. An empty list clears nothing but still posts
 * the event and dismisses the dialog.
 */
suspend fun clearData(
    showSettingItems: ArrayList<SettingItem>,
    dialog: ClearDataDialog
) {
    showSettingItems.forEach { settingItem ->
        when (settingItem.name) {
            dialog.getString(R.string.dialog_clear_data_cookie) -> {
                CookieSyncManager.createInstance(BaseApplication.instance)
                val cookieManager = CookieManager.getInstance()
                // Both removals pass a null callback, so nothing waits for them to finish; flush
                // then asks the cookie store to persist its state.
                cookieManager.removeSessionCookies(null)
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
            }

            dialog.getString(R.string.dialog_clear_data_history) -> {
                BrowserDB.getInstance().historyDao().clearHistory(System.currentTimeMillis())
            }

            dialog.getString(R.string.dialog_clear_data_tab) -> {
                // Tabs are touched only when the tab host is registered; otherwise both tab lists
                // stay as they are.
                if (TabManager.fragmentFactory != null) {
                    val application = BaseApplication.instance
                    var currentTab: TabItem? = null
                    var tabs = TabManager.normalTabs
                    val incognitoTabs = TabManager.privateTabs
                    // The list for the current mode keeps only the tab at currentIndex, the other
                    // list is emptied, and every dropped tab's BUNDLE_SAVE_ and BUNDLE_SHOT_ files
                    // are deleted. For example, in private mode with three private tabs,
                    // currentIndex 1 and two normal tabs, files go for private tabs 0 and 2 and
                    // for both normal tabs, and only private tab 1 survives.
                    if (TabManager.privateMode) {
                        val size = incognitoTabs.size
                        for (index in 0 until size) {
                            val tab = incognitoTabs[index]
                            if (index != TabManager.currentIndex) {
                                TabManager.deleteFile(application, "BUNDLE_SAVE_" + tab.id)
                                // File.delete returns false instead of throwing when no snapshot
                                // exists.
                                File(application.filesDir, "BUNDLE_SHOT_" + tab.id).delete()
                            } else {
                                currentTab = tab
                            }
                        }
                        val otherSize = tabs.size
                        for (index in 0 until otherSize) {
                            val tab = tabs[index]
                            TabManager.deleteFile(application, "BUNDLE_SAVE_" + tab.id)
                            File(application.filesDir, "BUNDLE_SHOT_" + tab.id).delete()
                        }
                        tabs.clear()
                        // the incognito list is the one that keeps the current tab
                        tabs = incognitoTabs
                    } else {
                        val size = tabs.size
                        for (index in 0 until size) {
                            val tab = tabs[index]
                            if (index != TabManager.currentIndex) {
                                TabManager.deleteFile(application, "BUNDLE_SAVE_" + tab.id)
                                File(application.filesDir, "BUNDLE_SHOT_" + tab.id).delete()
                            } else {
                                currentTab = tab
                            }
                        }
                        val otherSize = incognitoTabs.size
                        for (index in 0 until otherSize) {
                            val tab = incognitoTabs[index]
                            TabManager.deleteFile(application, "BUNDLE_SAVE_" + tab.id)
                            File(application.filesDir, "BUNDLE_SHOT_" + tab.id).delete()
                        }
                        incognitoTabs.clear()
                    }
                    TabManager.currentIndex = 0
                    tabs.clear()
                    if (currentTab != null) {
                        tabs.add(currentTab)
                        TabManager.saveTabIndex()
                    } else {
                        // No tab sat at currentIndex, for instance because the index was past the
                        // end of the list, so addNewTab runs on the now empty list.
                        TabManager.addNewTab()
                    }
                }
            }

            dialog.getString(R.string.dialog_clear_data_favorite) -> {
                BrowserDB.getInstance().favoriteDao().clearAllFavoritesBlocking()
            }

            dialog.getString(R.string.dialog_clear_data_cache) -> {
                // A WebView must be created on the UI thread, hence the switch to
                // Dispatchers.Main. clearCache(true) also drops disk files, and the cache is per
                // application, so every WebView is affected.
                withContext(Dispatchers.Main){
                    WebView(BaseApplication.instance).apply {
                        clearCache(true)
                    }
                }
                WebStorage.getInstance().deleteAllData()
            }
        }
    }
    // Posted once, after all items are handled, with the event class name as key.
    LiveEventBus.get<Any>(DataClearedEvent::class.java.name).post(DataClearedEvent())
    // dismiss changes fragment state, so it runs on the main thread rather than the IO dispatcher.
    withContext(Dispatchers.Main){
        dialog.dismiss()
    }
}
