/*
 * Keeps two ordered tab lists, normal and private, in a singleton and maps each entry's id to one
 * of three reused fragments. It also persists the selection, the normal list and the id counter
 * through Prefs, plus one "BUNDLE_SAVE_<id>" state file per web tab. The add and select calls
 * first run saveCurrentTab, which writes the outgoing web tab's WebView state in the background,
 * sets its title, then calls saveTabIndex. The next fragment comes from fragmentCache, else
 * fragmentFactory.find, else a new instance, and each change goes to
 * fragmentFactory.onFragmentChanged. A currentIndex of -1 means nothing is selected after a mode
 * switch.
 */
package app.tabs2

import app.analytics3.TabSwitchEvent
import app.browser.fragment.WebFragment
import app.billing.Prefs
import app.billing.ScreenUtils
import app.core.AdUtils
import app.history.NewsTabFragment
import app.player.ui.ShortsFragment
import app.ui.SnapshotFragment
import app.webview.WebViewManager
import android.app.Application
import android.os.Bundle
import android.os.Parcel
import android.util.SparseArray
import android.view.View
import androidx.webkit.WebViewAssetLoader
import com.peldevo.web.smart.browser.BaseApplication
import kotlinx.coroutines.launch
import np.NPFog
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.LinkedList

/**
 * Holds the normal and private tab lists and the shared browser page state.
 * Tab entries are {id, title}; id -1 marks the history tab and id -2 the news tab.
 *
 * Slots 0/1/2 in fragmentCache hold the web, history and news fragments, which are
 * reused across tab switches.
 */
object TabManager {

    /**
     * reset fills slots 0..3 with null; every lookup treats a null or wrongly typed entry as
     * missing and refills the slot.
     */
    val fragmentCache = SparseArray<SnapshotFragment<*>>(4)

    /**
     * Its settingsApplied flag is a one-shot skip for saveCurrentTab, and selectTab also reads it
     * to force a state reload.
     */
    var browserPage: WebViewManager? = null
    var fragmentFactory: TabFragmentHost? = null
    /**
     * Position in the active list, or -1 after setPrivateMode until the next selection.
     */
    var currentIndex: Int = 0
    var currentTab: SnapshotFragment<*>? = null
    /**
     * The JVM name keeps this setter from clashing with the setPrivateMode(Boolean) function
     * below, which has the same JVM signature.
     */
    @set:JvmName("privateModeValue")
    var privateMode = false

    // Serves the app's assets to the WebView under the /assets/ path.
    val assetLoader: WebViewAssetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(BaseApplication.getApplication()))
        .build()

    /**
     * Only ever incremented, never reset here, so a new web tab never reuses an id whose state
     * file may still exist. saveTabIndex stores it under KEY_TAB_INDEX_VERSION.
     */
    var nextTabId = 0
    val normalTabs = LinkedList<TabItem>()
    val privateTabs = LinkedList<TabItem>()

    /**
     * Returns a copy, so callers can hold or iterate it while the live lists change.
     */
    fun getTabs(privateMode: Boolean): ArrayList<TabItem> = ArrayList(if (privateMode) privateTabs else normalTabs)
    fun getTabCount(): Int = if (privateMode) privateTabs.size else normalTabs.size

    /**
     * Returns false when there is no current tab or no snapshot. The TabItem is resolved before
     * the launch, so the job targets this tab even if the selection changes in the meantime.
     */
    fun captureThumbnail(callback: () -> Unit): Boolean {
        val tab = currentTab ?: return false
        val snapshot = tab.createSnapshot() ?: return false
        val list = if (privateMode) privateTabs else normalTabs
        val tabItem = list[currentIndex]
        ScreenUtils.scope.launch(block = CaptureThumbnailJob(snapshot, tabItem, privateMode, callback))
        return true
    }

    /**
     * A null argument does nothing, and an IOException from close is printed, not rethrown.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable == null) return
        try {
            closeable.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes each entry's state and thumbnail files, including history and news entries, whose
     * negative ids give names such as BUNDLE_SAVE_-1.
     */
    fun clearTabList(privateMode: Boolean) {
        val target = if (privateMode) privateTabs else normalTabs
        for (tab in target) {
            val prefix = "BUNDLE_SAVE_${tab.id}"
            deleteFile(BaseApplication.getApplication(), prefix)
            val thumbnailFile = File(BaseApplication.getApplication().filesDir, "BUNDLE_SHOT_${tab.id}")
            thumbnailFile.delete()
        }
        target.clear()
        // The selection is reset only when the cleared list is the one on screen.
        if (privateMode == this.privateMode) {
            currentIndex = 0
            currentTab = null
            saveTabIndex()
        }
        // saveTabIndex() returns early with no current tab (or in private mode), so the cleared
        // normal list is stored here, also when it is cleared from private mode.
        if (!privateMode) Prefs.putList(normalTabs, "KEY_TAB_INDEX_TABLE")
    }

    fun deleteFile(app: Application, name: String) {
        val f = File(app.filesDir, name)
        if (f.exists()) f.delete()
    }

    /**
     * Returns the manager to a normal-mode empty state and destroys the shared WebView. Private
     * tab files are deleted in the background.
     */
    fun reset() {
        // Drop fragment cache entries
        for (i in 0 until 4) fragmentCache.put(i, null)
        // Tear down the shared WebView page if it exists
        browserPage?.let { bp ->
            bp.webView?.destroy()
            // Nulls the chrome client's references so the destroyed page's views and presenter are
            // no longer held.
            bp.chromeClient.apply { presenter = null; contentView = null; customViewContainer = null; lastVisited = null }
        }
        browserPage = null
        currentTab = null
        normalTabs.clear()
        privateMode = false
        // The copy is needed because privateTabs is cleared right after the launch, possibly
        // before the job reads the ids.
        val privateList = ArrayList(privateTabs)
        ScreenUtils.scope.launch(block = ClearSavedTabsJob(privateList))
        privateTabs.clear()
        currentIndex = 0
    }

    /** Inserts the news tab at [pos] in the active list and switches to it. */
    fun addFavoritesTab(pos: Int) {
        // Runs while currentIndex still points at the outgoing tab, so its state is saved under
        // that tab's own id.
        saveCurrentTab()
        val title = BaseApplication.getContext().getString(NPFog.d(2103062279))
        // pos must lie in 0..size or LinkedList.add throws; with three entries, pos 3 appends at
        // the end.
        if (!privateMode) normalTabs.add(pos, TabItem(-2, title)) else privateTabs.add(pos, TabItem(-2, title))
        // The find-or-create result is cached in slot 2; newInstance needs a public no-argument
        // constructor.
        val newTab = fragmentCache.get(2) ?: (fragmentFactory?.find(NewsTabFragment::class.java) as? NewsTabFragment
            ?: NewsTabFragment::class.java.newInstance()).also { fragmentCache.put(2, it) }
        val old = currentTab
        currentIndex = pos
        currentTab = newTab
        saveTabIndex()
        if (newTab != null) fragmentFactory?.onFragmentChanged(old, newTab)
    }

    fun addHistoryTab(pos: Int) {
        saveCurrentTab()
        val title = BaseApplication.getContext().getString(NPFog.d(2103062184))
        if (!privateMode) normalTabs.add(pos, TabItem(-1, title)) else privateTabs.add(pos, TabItem(-1, title))
        val newTab = fragmentCache.get(1) ?: (fragmentFactory?.find(ShortsFragment::class.java) as? ShortsFragment
            ?: ShortsFragment::class.java.newInstance()).also { fragmentCache.put(1, it) }
        val old = currentTab
        currentIndex = pos
        currentTab = newTab
        saveTabIndex()
        if (newTab != null) fragmentFactory?.onFragmentChanged(old, newTab)
    }

    /**
     * Gives the new entry the current nextTabId, then advances the counter in either mode.
     */
    fun addWebTab(pos: Int, query: String?) {
        saveCurrentTab()
        if (!privateMode) {
            normalTabs.add(pos, TabItem(nextTabId, BaseApplication.getContext().getString(2131887334)))
            nextTabId++
        } else {
            privateTabs.add(pos, TabItem(nextTabId, BaseApplication.getContext().getString(2131887334)))
            nextTabId++
        }
        val wf = fragmentCache.get(0) as? WebFragment
        var fragment = wf ?: (fragmentFactory?.find(WebFragment::class.java) as? WebFragment
            ?: WebFragment()).also { fragmentCache.put(0, it) }
        // Only a fragment reused from the cache gets pendingClearCache, since it still holds
        // another tab's page; a found or newly built one does not.
        if (fragment === wf) { (fragment as WebFragment).pendingClearCache = true }
        (fragment as WebFragment).pendingUrl = query
        val old = currentTab
        currentIndex = pos
        currentTab = fragment
        saveTabIndex()
        fragmentFactory?.onFragmentChanged(old, fragment)
    }

    /**
     * Opens a blank web tab at the front of the active list.
     */
    fun addNewTab() = addWebTab(0, null)

    /**
     * Index -1 is treated as 0. On an empty list the id falls back to 0, so the web branch runs.
     * An out-of-range index returns after saveCurrentTab has already run, leaving the selection
     * unchanged.
     */
    fun selectTab(index: Int, elevationProfile: String?) {
        @Suppress("NAME_SHADOWING") var index = index
        if (index == -1) index = 0
        val bp = browserPage
        // Read before saveCurrentTab, which clears settingsApplied, so the flag can still force a
        // reload below.
        val loading = bp?.settingsApplied ?: false
        saveCurrentTab()
        val old = currentTab
        val cursor = if (privateMode) {
            if (!privateTabs.isEmpty()) {
                if (index >= privateTabs.size) return
                privateTabs[index].id
            } else 0
        } else {
            if (!normalTabs.isEmpty()) {
                if (index >= normalTabs.size) return
                normalTabs[index].id
            } else 0
        }
        // Id -2 picks the news fragment, -1 the ShortsFragment, and any other id, including the
        // empty-list 0, the web fragment.
        when (cursor) {
            -2 -> {
                // News tab
                var news = fragmentCache.get(2) as? NewsTabFragment
                if (news == null) {
                    val cached = fragmentFactory?.find(NewsTabFragment::class.java)
                    news = (cached as? NewsTabFragment) ?: NewsTabFragment()
                    fragmentCache.put(2, news)
                }
                currentTab = news
            }
            -1 -> {
                // History tab
                var shorts = fragmentCache.get(1) as? ShortsFragment
                if (shorts == null) {
                    val cached = fragmentFactory?.find(ShortsFragment::class.java)
                    shorts = (cached as? ShortsFragment) ?: ShortsFragment()
                    fragmentCache.put(1, shorts)
                }
                currentTab = shorts
            }
            else -> {
                // Web tab
                var web = fragmentCache.get(0) as? WebFragment
                var isNew = false
                if (web == null) {
                    val cached = fragmentFactory?.find(WebFragment::class.java)
                    web = (cached as? WebFragment) ?: WebFragment()
                    fragmentCache.put(0, web)
                    isNew = true
                }
                web.pendingUrl = elevationProfile
                // The page is kept only when the fragment already existed, the index is unchanged
                // and no reload is flagged. Reselecting index 2 at currentIndex 2 keeps it; moving
                // to index 3 reloads from that entry's state file.
                val reuse = !isNew && currentIndex == index && !loading
                if (!reuse) {
                    var bundle: Bundle? = null
                    if (privateMode) {
                        if (!privateTabs.isEmpty() && index < privateTabs.size) {
                            privateTabs[index].id
                            bundle = readSavedBundle(BaseApplication.getApplication(), "BUNDLE_SAVE_${privateTabs[index].id}")
                        }
                    } else if (!normalTabs.isEmpty() && index < normalTabs.size) {
                        normalTabs[index].id
                        bundle = readSavedBundle(BaseApplication.getApplication(), "BUNDLE_SAVE_${normalTabs[index].id}")
                    }
                    // Clears the shared WebView so the earlier tab's history and page do not mix
                    // with the restored state.
                    bp?.webView?.let { wv ->
                        wv.clearCache(false)
                        wv.clearHistory()
                        wv.stopLoading()
                    }
                    // The bundle is null when no file exists or it could not be read. Before the
                    // view is ready it is held for later; otherwise it is restored now.
                    if (!web.viewReady) web.savedBundle = bundle
                    else {
                        web.restoreState(bundle)
                    }
                }
                currentTab = web
            }
        }
        currentIndex = index
        val target = currentTab
        // Mirrors saveTabIndex's class code and index but does not write the list, and nothing is
        // stored in private mode.
        if (target != null && !privateMode) {
            if (target is WebFragment) {
                Prefs.putInt(0, "KEY_TAB_CLASS2")
            } else if (target is ShortsFragment) {
                Prefs.putInt(-1, "KEY_TAB_CLASS2")
            } else if (target is NewsTabFragment) {
                Prefs.putInt(-2, "KEY_TAB_CLASS2")
            }
            Prefs.putInt(currentIndex, "KEY_TAB_INDEX")
            normalTabs.size
        }
        currentTab.toString()
        // old and currentTab can be the same instance when one fragment serves both tabs.
        fragmentFactory?.onFragmentChanged(old, currentTab)
    }

    /**
     * Reads the whole file into a byte array, unmarshals it into a Parcel and reads one Bundle
     * from it. Returns null for a missing file, an IO error or an IllegalArgumentException.
     */
    fun readSavedBundle(app: Application, name: String): Bundle? {
        val f = File(app.filesDir, name)
        if (!f.exists()) return null
        // Files over 70 × 1,048,576 = 73,400,320 bytes are deleted rather than loaded.
        if (f.length() > 70L * 0x100000) { f.delete(); return null }
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(f)
            val parcel = Parcel.obtain()
            val channel = fis.channel
            // The size cap above keeps this within Int range.
            val nbytes = channel.size().toInt()
            val bytes = ByteArray(nbytes)
            fis.read(bytes, 0, nbytes)
            parcel.unmarshall(bytes, 0, nbytes)
            parcel.setDataPosition(0)
            val b = parcel.readBundle(ClassLoader.getSystemClassLoader())!!
            b.putAll(b)
            parcel.recycle()
            return b
        } catch (e: FileNotFoundException) { e.printStackTrace() }
        catch (e: IOException) { e.printStackTrace() }
        catch (e: IllegalArgumentException) {}
        finally { closeQuietly(fis) }
        return null
    }

    /**
     * Does nothing without a current tab or in private mode; otherwise stores the class code (0,
     * -1 or -2), the index, the normal list and the id counter.
     */
    fun saveTabIndex() {
        val tab = currentTab ?: return
        if (privateMode) return
        when (tab) {
            is WebFragment -> Prefs.putInt(0, "KEY_TAB_CLASS2")
            is ShortsFragment -> Prefs.putInt(-1, "KEY_TAB_CLASS2")
            is NewsTabFragment -> Prefs.putInt(-2, "KEY_TAB_CLASS2")
        }
        Prefs.putInt(currentIndex, "KEY_TAB_INDEX")
        Prefs.putList(normalTabs, "KEY_TAB_INDEX_TABLE")
        Prefs.putInt(nextTabId, "KEY_TAB_INDEX_VERSION")
        normalTabs.size
    }

    /**
     * Skipped when nothing is selected. A set settingsApplied is consumed here and skips this one
     * save, saveTabIndex included, so the next call saves normally.
     */
    fun saveCurrentTab() {
        if (currentIndex == -1) return
        val bp = browserPage
        if (bp?.settingsApplied == true) {
            bp.settingsApplied = false
            return
        }
        val tab = currentTab ?: return
        if (tab is WebFragment) {
            val url = bp?.webView?.url
            val cursor = if (privateMode) privateTabs else normalTabs
            if (!cursor.isEmpty()) {
                // A null or about:blank URL deletes the tab's saved file instead of writing one.
                if (url != null && url != "about:blank") {
                    val outer = Bundle()
                    var webBundle: Bundle? = null
                    bp?.let { bpRef ->
                        webBundle = Bundle(ClassLoader.getSystemClassLoader())
                        bpRef.webView?.saveState(webBundle!!)
                    }
                    outer.putString("SAVE_URL", url)
                    outer.putBundle("BUNDLE_SAVE_", webBundle)
                    // The file name is built now from currentIndex, before the background write
                    // starts.
                    ScreenUtils.scope.launch(block = SaveTabStateJob("BUNDLE_SAVE_${cursor[currentIndex].id}", outer))
                } else {
                    ScreenUtils.scope.launch(block = DeleteSavedTabJob("BUNDLE_SAVE_${cursor[currentIndex].id}"))
                }
                // "Home" stays the title when the fragment is not added or reading its view
                // throws.
                var title = "Home"
                if (tab.isAdded) {
                    try {
                        // A visible home view takes a string resource as title; otherwise the
                        // WebView title is used, or "" when it has none.
                        title = if (tab.bindingCreated && tab.binding.webHomeView.visibility == View.VISIBLE) {
                            tab.getString(NPFog.d(2103062361))
                        } else {
                            bp?.webView?.title ?: ""
                        }
                    } catch (e: Throwable) {
                    }
                }
                cursor[currentIndex].title = title
            }
        }
        saveTabIndex()
    }

    /**
     * Stores the outgoing index under KEY_TAB_INDEX_SWITCH, then sets -1 so the next
     * saveCurrentTab returns early and cannot write the old tab's state through the other mode's
     * list.
     */
    fun setPrivateMode(isPrivate: Boolean) {
        privateMode = isPrivate
        Prefs.putInt(currentIndex, "KEY_TAB_INDEX_SWITCH")
        currentIndex = -1
        currentTab = null
        browserPage?.setCacheEnabled(isPrivate)
        AdUtils.getNamedLock(TabSwitchEvent::class.java.name).post(TabSwitchEvent(isPrivate))
    }

    /**
     * Moves the current entry to the end of the other list and points currentIndex at it. For
     * normal [A,B,C] at index 1 and private [P], B is removed, currentIndex becomes 1 and private
     * becomes [P,B].
     */
    fun moveTabToMode(isPrivate: Boolean) {
        if (currentIndex == -1) return
        privateMode = isPrivate
        browserPage?.setCacheEnabled(isPrivate)
        Prefs.putInt(currentIndex, "KEY_TAB_INDEX_SWITCH")
        if (isPrivate) {
            // going normal -> private
            if (!normalTabs.isEmpty()) {
                val item = normalTabs.removeAt(currentIndex)
                currentIndex = privateTabs.size
                privateTabs.add(item)
                // A fresh web entry is added when the move empties the normal list, so that list
                // keeps at least one tab.
                if (normalTabs.size == 0) {
                    normalTabs.add(0, TabItem(nextTabId, BaseApplication.getContext().getString(NPFog.d(2103062361))))
                    nextTabId++
                }
            }
        } else {
            if (!privateTabs.isEmpty()) {
                val item = privateTabs.removeAt(currentIndex)
                currentIndex = normalTabs.size
                normalTabs.add(item)
            }
        }
        AdUtils.getNamedLock(TabSwitchEvent::class.java.name).post(TabSwitchEvent(isPrivate))
    }

    /**
     * If the current fragment is already the requested class, the same index is reselected.
     * Otherwise the first entry with a matching id is selected, else a new one is inserted at
     * currentIndex. With [news -2, web 5], asking for WebFragment calls selectTab(1, query).
     */
    fun selectOrOpenTab(clazz: Class<*>, query: String?) {
        // Mapped to 0 so that both the reselect and the insert position stay valid.
        if (currentIndex == -1) currentIndex = 0
        val cursor = if (privateMode) privateTabs else normalTabs
        val cur = currentTab
        if (cur != null && cur.javaClass == clazz) { selectTab(currentIndex, query); return }
        var i = 0
        if (clazz == WebFragment::class.java) {
            for (tab in cursor) {
                if (tab.id >= 0) { selectTab(i, query); return }
                i++
            }
            addWebTab(currentIndex, query)
        } else if (clazz == ShortsFragment::class.java) {
            for (tab in cursor) {
                if (tab.id == -1) { selectTab(i, query); return }
                i++
            }
            addHistoryTab(currentIndex)
        } else if (clazz == NewsTabFragment::class.java) {
            for (tab in cursor) {
                if (tab.id == -2) { selectTab(i, query); return }
                i++
            }
            addFavoritesTab(currentIndex)
        }
    }

}
