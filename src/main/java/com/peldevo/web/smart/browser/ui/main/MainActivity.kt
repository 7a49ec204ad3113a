/*
 * Hosts the browser's main screen and routes whatever launched it. inflateBinding builds the
 * bottom bar and content binding, onCreateCustom rebuilds TabManager's tab list from Prefs and
 * chooses the first tab, and onAfterCreate reports retention and passes the launch intent to
 * handleIntent. handleIntent sends each intent to one place: a WebActivity launch, a URL tab, a
 * notification screen, or a numbered bundle action. Deep-link work is deferred through navStep,
 * pendingIntent, pendingExtras and resumeCount, and onResume advances these counters. Companion
 * flags such as fromPushBack, fromPushNotification and suppressResumeAd are shared with other
 * screens and read by checkAndShowAd.
 */
package com.peldevo.web.smart.browser.ui.main

import ads.AdController
import ads.AdType
import app.analytics3.Analytics
import analytics.AnalyticsEvent
import app.analytics3.RefreshEvent
import app.analytics3.TabSwitchEvent
import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import base.PageFlags
import app.ui.SpeechActivity
import androidx.core.view.children
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import callback.ActivityCallback
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import com.peldevo.web.smart.browser.ui.focus.FocusActivity
import com.peldevo.web.smart.browser.ui.news.NewsListActivity
import com.peldevo.web.smart.browser.ui.news.TodayHistoryDetailActivity
import com.peldevo.web.smart.browser.ui.start.StartActivity
import com.peldevo.web.smart.browser.ui.start.WebActivity
import com.peldevo.web.smart.browser.ui.task.TaskActivity
import com.peldevo.web.smart.browser.weather.WeatherActivity
import common.AppScope
import app.billing.BitmapUtils
import app.billing.LazyHolder
import app.billing.LaunchHelper
import app.billing.DefaultBrowserHelper
import app.billing.AppHelper
import app.billing.LoadCacheCoroutine
import common.findRecyclerView
import app.billing.Prefs
import app.billing.SearchEngines
import settings.SettingsFlags
import app.billing.VerifyPurchaseCoroutine
import app.billing.VerifyRequestCoroutine
import app.tabs2.TabFragmentHost
import app.download.ShareLinkHandler
import app.device.AdIdCache
import app.settings.DefaultBrowserDialog
import entry.EntrySource
import flags.FeatureFlags
import folder.FolderNameSaver
import app.bookmark.saveRecentFolder
import layout.MainActivityBinding
import layout.MainBottomBarBinding
import app.startup.StartupCallback
import mainui.DeepLinkCoroutine
import mainui.DownloadBackAction
import mainui.MainViewModel
import mainui.HistoryLinkTypeToken
import mainui.NewsLinkTypeToken
import mainui.ObserverAction
import app.analytics3.launchJob
import mainui.StartupCheckCoroutine
import app.startup.StartupChecks
import mainui.TabsClickListener
import app.api.AppUpdateInfo
import app.api.PaymentRequest
import navigation.NavClickAction
import app.file.category.FunctionWrapper
import app.garbage.ActivityFinishAction
import app.garbage.GarbageConditionalAction
import app.search.MiscQuery
import app.crash.ErrorReporter
import searchnav.SearchLauncher
import app.player.ui.ShortsFragment
import app.player.ui.PlayerViewHolder
import com.google.gson.reflect.TypeToken
import display.WindowUtils
import app.sync.SyncManager
import tabs.TabListType
import app.tabs2.TabManager
import tabs.TabRestoreCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.update.SettingsManager
import app.billing.ScreenUtils
import app.view.ViewUtils
import app.voice.VoiceSearchDialog
import app.browser.fragment.WebFragment
import app.webview.WebViewManager

/**
 * Bottom-bar clicks, LiveEventBus events, activity results and submitted queries all end in
 * TabManager calls or in starting another activity from here.
 */
class MainActivity : SpeechActivity() {

    companion object {

        @JvmField
        val REQUEST_CODE_BASE = 0
        /**
         * Set after launchWebUrl succeeds in handleIntent. The next handleIntent that reaches the
         * extras step clears it and parks those extras in pendingExtras instead of acting on them
         * at once.
         */
        @JvmField
        var pendingDeepLink: Boolean = false
        /**
         * When true, checkAndShowAd returns before deciding anything and clears both SettingsFlags
         * skip flags.
         */
        @JvmField
        var suppressResumeAd: Boolean = false
        // Set by the browser tab too (false on its home page, true on a web page).
        @JvmField
        var fromPushBack = true
        /**
         * Set to true by notification types and by any nonzero KEY_INTENT_TYPE action. While it is
         * true, checkAndShowAd does not count returnedFromPush or openedPassively toward showing
         * an ad.
         */
        @JvmField
        var fromPushNotification: Boolean = false

        /**
         * Returns false and changes nothing when BitmapUtils.parseUrl gives null or empty text.
         * Otherwise it keeps the intent for a later replay, opens WebActivity with the parsed URL,
         * and puts the activity into the navStep deferral state.
         */
        @JvmStatic
        fun launchWebUrl(act: MainActivity, source: String, intent: Intent?): Boolean {
            val url = BitmapUtils.parseUrl(source)
            if (url.isNullOrEmpty()) return false
            act.pendingIntent = intent
            // Set before startActivity so that a handleIntent call arriving in the meantime stops
            // at its sWebVisible check instead of opening a second tab.
            WebActivity.sWebVisible = true
            val wi = Intent(act, WebActivity::class.java).apply {
                putExtra("WEB_URL", url)
                putExtra("START_TO_MAIN", true)
            }
            act.startActivity(wi)
            // Zero makes handleIntent stop early and starts onResume counting resumes until
            // pendingIntent is replayed.
            act.navStep = 0
            return true
        }
    }

    /**
     * Read from the KEY_WEB extra. When true, the next onResume clears it and sets navStep back to
     * -1, which cancels any pending replay of pendingIntent.
     */
    @JvmField
    var openedFromWeb = false
    /**
     * Comes from the KEY_INTENT_URL extra, or from a parsed VIEW link when the app was not freshly
     * foregrounded. A non-empty value makes handleIntent open it in a tab before looking at
     * notification types or extras. A null value at creation lets onCreateCustom restore the saved
     * tabs.
     */
    @JvmField
    var intentUrl: String? = null

    // -1: idle; 0: WebActivity was just opened from a deep link, then counts the following resumes
    @JvmField
    var navStep = -1
    /**
     * The VIEW intent saved by launchWebUrl. It is replayed with fromOnResume set to true, so the
     * VIEW-resolving block is skipped and WebActivity is not opened a second time.
     */
    @JvmField
    var pendingIntent: Intent? = null
    /**
     * Set by bundle action 8. The next onResume dismisses MiscQuery.dialog if it is visible and
     * drops the reference.
     */
    @JvmField
    var pendingDialogDismiss = false
    /**
     * handleIntent sets this to 0 when it opens a deep link. onResume increments it only while
     * pendingExtras is non-null and handles the extras once the count passes 1.
     */
    @JvmField
    var resumeCount = -1
    /**
     * Extras held back because pendingDeepLink was set when they arrived. They are handed to
     * handleBundleAction on a later resume and then cleared.
     */
    @JvmField
    var pendingExtras: Bundle? = null
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    @JvmField
    var lastBackPressTime = 0L
    /**
     * Builds MainViewModel from this activity's store, default factory and creation extras the
     * first time its value is read.
     */
    @JvmField
    val viewModel = ViewModelLazy(
        MainViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    /**
     * onResume checks the clipboard through it, and it receives every intent that reaches the end
     * of handleIntent.
     */
    @JvmField
    val deepLinkHandler = ShareLinkHandler(this)

    /**
     * Inflates the layout with no parent and looks up each required child by id, returning
     * MainActivityBinding once all of them are found. Before each lookup, childId or missingId is
     * set to the id being searched for. A failed lookup jumps out of its labelled block, and the
     * thrown NullPointerException then names the first view that was missing.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558444, null, false)
        // The outer error id starts at the bottom bar container, because that container is looked
        // up first.
        var missingId = 2131362425
        run lookup@{
            val bottomBarView = ViewBindings.findChildViewById<View>(view, 2131362425) ?: return@lookup
            // childId tracks lookups inside the bottom bar, and its error message resolves the
            // name through the bottom bar's resources.
            var childId = 2131363153
            run bottomBar@{
                val iv1 = ViewBindings.findChildViewById<View>(bottomBarView, 2131363153) as AppCompatImageView?
                    ?: return@bottomBar
                childId = 2131363187
                val iv2 = ViewBindings.findChildViewById<View>(bottomBarView, 2131363187) as AppCompatImageView?
                    ?: return@bottomBar
                childId = 2131363197
                val iv3 = ViewBindings.findChildViewById<View>(bottomBarView, 2131363197) as AppCompatImageView?
                    ?: return@bottomBar
                childId = 2131363214
                // The result is not stored. The lookup still makes this view required, so the
                // binding fails if it is absent.
                ViewBindings.findChildViewById<View>(bottomBarView, 2131363214) as AppCompatImageView?
                    ?: return@bottomBar
                childId = 2131363227
                val iv4 = ViewBindings.findChildViewById<View>(bottomBarView, 2131363227) as AppCompatImageView?
                    ?: return@bottomBar
                childId = 2131363312
                val llHome = ViewBindings.findChildViewById<View>(bottomBarView, 2131363312) as LinearLayout?
                    ?: return@bottomBar
                childId = 2131363330
                // As above, this view is only checked for presence and is not passed to
                // MainBottomBarBinding.
                ViewBindings.findChildViewById<View>(bottomBarView, 2131363330) as LinearLayout?
                    ?: return@bottomBar
                childId = 2131363336
                val llNews = ViewBindings.findChildViewById<View>(bottomBarView, 2131363336) as LinearLayout?
                    ?: return@bottomBar
                childId = 2131363362
                val llShort = ViewBindings.findChildViewById<View>(bottomBarView, 2131363362) as LinearLayout?
                    ?: return@bottomBar
                childId = 2131363371
                val llTabs = ViewBindings.findChildViewById<View>(bottomBarView, 2131363371) as LinearLayout?
                    ?: return@bottomBar
                childId = 2131363768
                val rlMe = ViewBindings.findChildViewById<View>(bottomBarView, 2131363768) as RelativeLayout?
                    ?: return@bottomBar
                childId = 2131364128
                val tv1 = ViewBindings.findChildViewById<View>(bottomBarView, 2131364128) as TextView?
                    ?: return@bottomBar
                childId = 2131364150
                val tv2 = ViewBindings.findChildViewById<View>(bottomBarView, 2131364150) as TextView?
                    ?: return@bottomBar
                childId = 2131364165
                val tv3 = ViewBindings.findChildViewById<View>(bottomBarView, 2131364165) as TextView?
                    ?: return@bottomBar
                childId = 2131364225
                val tv4 = ViewBindings.findChildViewById<View>(bottomBarView, 2131364225) as TextView?
                    ?: return@bottomBar
                childId = 2131364242
                val tv5 = ViewBindings.findChildViewById<View>(bottomBarView, 2131364242) as TextView?
                    ?: return@bottomBar
                childId = 2131364243
                val tvTabCount = ViewBindings.findChildViewById<View>(bottomBarView, 2131364243) as AppCompatTextView?
                    ?: return@bottomBar
                // The container cast to LinearLayout becomes the bottom bar's root, and the kept
                // children are passed in lookup order.
                val bottomBar = MainBottomBarBinding(
                    bottomBarView as LinearLayout, iv1, iv2, iv3, iv4,
                    llHome, llNews, llShort, llTabs, rlMe,
                    tv1, tv2, tv3, tv4, tv5, tvTabCount
                )
                // From here on missingId names the failure. These lookups sit inside the bottomBar
                // block but exit with return@lookup, so a miss reaches the outer throw and not the
                // bottom-bar one.
                missingId = 2131363128
                val ivCover = ViewBindings.findChildViewById<View>(view, 2131363128) as AppCompatImageView?
                    ?: return@lookup
                // The root is cast to RelativeLayout, so a different root type fails with
                // ClassCastException instead of the missing-view message.
                val root = view as RelativeLayout
                missingId = 2131363900
                val frameFirst = ViewBindings.findChildViewById<View>(view, 2131363900) as FrameLayout?
                    ?: return@lookup
                missingId = 2131363902
                val frameSecond = ViewBindings.findChildViewById<View>(view, 2131363902) as FrameLayout?
                    ?: return@lookup
                missingId = 2131364326
                val bottomLine = ViewBindings.findChildViewById<View>(view, 2131364326) ?: return@lookup
                // This return leaves inflateBinding directly, so the two throws below run only
                // after a lookup fails.
                return MainActivityBinding(root, bottomBar, ivCover, frameFirst, frameSecond, bottomLine)
            }
            // Reached by return@bottomBar. childId still holds the bottom-bar child whose lookup
            // failed.
            throw NullPointerException(
                "Missing required view with ID: " + bottomBarView.resources.getResourceName(childId)
            )
        }
        // Reached by return@lookup, either when the bottom bar container or one of the later outer
        // views is absent.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }


    /**
     * Cancels any pending AdController load job and reports retention once per day mark. It then
     * handles the launch intent and starts the folder and cache coroutines on the app scope, plus
     * DeepLinkCoroutine on lifecycleScope, which is cancelled with the activity.
     */
    override fun onAfterCreate() {
        AdController.loadJob?.cancel(null)

        // This value is the start point of the day count, in milliseconds.
        val startTime: Long = (LazyHolder.lazyInstance.value as Number).toLong()

        val currentTime = System.currentTimeMillis()

        // Days since installation, counted from day 1
        val daysBetween = ((currentTime - startTime) / (1000 * 60 * 60 * 24)).toInt()

        val days = daysBetween + 1
        // Only day marks 2, 3 and 7 are reported, and every other day skips this block.
        if (days == 2 || days == 3 || days == 7) {
            // The same string is both the analytics event name and the Prefs key that records it
            // was sent.
            val day = "day" + (days) + "_retain"
            // Each retention day is reported only once
            if (!Prefs.getBoolean(day, false)) {
                val userId = AdIdCache.loadDudId(BaseApplication.getAppContext())
                val mergedParams = HashMap<String, Any?>().apply {
                    put("userid", SyncManager.enterRespId)
                    put("deviceid", userId)
                    put("guid", userId)
                    put("version", 10202001)
                }
                Analytics.reportWithParams(BaseApplication.getAppContext(), day, mergedParams)
                // Prefs.put takes the value first and the key second.
                Prefs.put(true, day)
            }
        }


        // fromOnResume is false, so an ACTION_VIEW launch intent can still open WebActivity.
        handleIntent(intent, false)
        val scope = AppScope.scope
        scope.launch(block = FolderNameSaver(2, null))
                // The recent folder is saved only when a name is stored and UPDATE_FOLDER_NAME is
                // true. The flag is then cleared, so one flag set causes one save.
                val folderName = Prefs.getString("FOLDER_NAME_ID", "")
        val updateFolderName = Prefs.getBoolean("UPDATE_FOLDER_NAME", false)
        if (!folderName.isNullOrEmpty() && updateFolderName) {
            scope.launch { saveRecentFolder(folderName) }
            Prefs.put(false, "UPDATE_FOLDER_NAME")
        }
        scope.launch(block = LoadCacheCoroutine(2, null) as suspend CoroutineScope.() -> Unit)
        // lifecycleScope ties this coroutine to the activity, unlike the AppScope launches above.
        lifecycleScope.launch(block = DeepLinkCoroutine(this@MainActivity, null))
    }

    /**
     * Reads the KEY_WEB and KEY_INTENT_URL extras and wires the bottom-bar clicks and event
     * observers. It then rebuilds the tab list and current index from Prefs. When there is no
     * intent URL, it picks the first tab from the stored tab class and the time since the last
     * open.
     */
    override fun onCreateCustom(savedInstanceState: Bundle?) {
        TabManager.reset()
        Analytics.reportCounted(1, "Kib_First_view_home")
        // This preference is set to true on every creation.
        Prefs.put(true, "KEY_DEEP_LINK_ONLY_ONE")
        val intent = intent

        if (null != intent) {
            openedFromWeb = intent.getBooleanExtra("KEY_WEB", false)
        }
        WindowUtils.setStatusBarColor(this, getColor(R.color.color_bg_1))
        intentUrl = getIntent()?.getStringExtra("KEY_INTENT_URL")
        // Tabs are hosted in the container with the same id that inflateBinding binds as
        // frameFirst.
        TabManager.fragmentFactory = TabFragmentHost(this, 2131363900)
        // The integer passed to StartupCallback and NavClickAction selects which action each one
        // performs.
        ViewUtils.setOnSingleClick((binding() as MainActivityBinding).bottomBar.rlMe, StartupCallback(this, 1))
        ViewUtils.setOnSingleClick((binding() as MainActivityBinding).bottomBar.llHome, NavClickAction(2))
        (binding() as MainActivityBinding).bottomBar.llShort.visibility =
            if (Prefs.getInt("Shorts_On", 0) == 0) View.VISIBLE else View.GONE
        // The Shorts entry is visible only when Shorts_On is 0, which is also the default. Its
        // click handler is attached either way.
        ViewUtils.setOnSingleClick((binding() as MainActivityBinding).bottomBar.llShort, StartupCallback(this, 2))
        ViewUtils.setOnSingleClick((binding() as MainActivityBinding).bottomBar.llNews, NavClickAction(3))
        (binding() as MainActivityBinding).bottomBar.llTabs.setOnClickListener(TabsClickListener(this))

        // Subscribe to events
        LiveEventBus.get<Any>(AnalyticsEvent::class.java.name).observe(this, ObserverAction(this, 0))
        // The observers are registered with this activity as lifecycle owner, so they stop
        // receiving events once it is destroyed. The index selects which of the three events an
        // ObserverAction handles.
        LiveEventBus.get<Any>(RefreshEvent::class.java.name).observe(this, ObserverAction(this, 1))
        LiveEventBus.get<Any>(TabSwitchEvent::class.java.name).observe(this, ObserverAction(this, 2))

        // Load the default page on the first launch
        val firstRequest = intentUrl == null
        // Tab state is reset again right before browserPage and the tab list are rebuilt.
        TabManager.reset()
        TabManager.browserPage = WebViewManager(this)

        var tabIndexClass =
            Prefs.getString("KEY_TAB_CLASS", null)
        var tabIndexClass2 = 0
        // For this one stored string, the old key is removed, KEY_TAB_CLASS2 is written as 0, and
        // the local value stays 0.
        if (tabIndexClass == "e2.j") {
            Prefs.remove("KEY_TAB_CLASS")
            Prefs.put(0, "KEY_TAB_CLASS2")
        } else {
            // -999 means nothing is stored, and that sends the restore below straight to a new
            // tab.
            tabIndexClass2 =
                Prefs.getInt("KEY_TAB_CLASS2", -999)
        }
        // A one-shot switch index takes precedence over the saved index. Writing -1 consumes it,
        // so it applies to a single launch.
        val tabIndex = Prefs.getInt("KEY_TAB_INDEX_SWITCH", -1)
        if (tabIndex >= 0) {
            TabManager.currentIndex = tabIndex
            Prefs.put(-1, "KEY_TAB_INDEX_SWITCH")
        } else {
            TabManager.currentIndex =
                Prefs.getInt("KEY_TAB_INDEX", 0)
        }
        // A null result leaves the tab list empty, because the list is always cleared first.
        val list = Prefs.getObject(
            "KEY_TAB_INDEX_TABLE",
            TabListType()
        )
        Gson().toJson(list)
        val tabList = TabManager.normalTabs
        tabList.clear()
        if (list != null) {
            tabList.addAll(list)
        }
        // Clamps a stale index to the last tab. Example: index 7 with 3 tabs becomes 2, and with 0
        // tabs it becomes 0. An index of 0 is left unchanged.
        if (TabManager.currentIndex >= tabList.size && TabManager.currentIndex > 0) {
            TabManager.currentIndex = maxOf(tabList.size - 1, 0)
        }
        TabManager.nextTabId =
            Prefs.getInt("KEY_TAB_INDEX_VERSION", 0)
        AppScope.scope.launch(block = TabRestoreCoroutine(2, null))
        val tabCount = tabList.size
        // Runs only when there is no intent URL, because handleIntent opens that URL itself.
        if (firstRequest) {
            // Restore the previous tabs only if the app was opened within the last day
            val now = System.currentTimeMillis()
            // LAST_OPEN_APP defaults to 0, so on a first run the elapsed time is huge and a new
            // tab is added.
            val timeout =
                now - Prefs.getLong("LAST_OPEN_APP", 0L)

            // Within 86,400,000 ms, the stored class -2, -1 or 0 reselects the saved index if it
            // exists. Otherwise it adds a favorites, history or new tab. Example: class -1, index
            // 2 and 2 tabs gives 2 > 2 false, so addHistoryTab(0) runs. Any other stored class
            // adds nothing here.
            if (tabIndexClass2 != -999 && timeout <= 24 * 60 * 60 * 1000) {
                when (tabIndexClass2) {
                    -2 -> {
                        if (tabCount > TabManager.currentIndex) {
                            TabManager.selectTab(
                                TabManager.currentIndex, null
                            )
                        }else{
                            TabManager.addFavoritesTab(0)
                        }
                    }

                    -1 -> {
                        if (tabCount > TabManager.currentIndex) {
                            TabManager.selectTab(
                                TabManager.currentIndex, null
                            )
                        } else {
                            TabManager.addHistoryTab(0)
                        }
                    }

                    0 -> {
                        if (tabCount > TabManager.currentIndex) {
                            TabManager.selectTab(
                                TabManager.currentIndex, null
                            )
                        } else {
                            TabManager.addNewTab()
                        }
                    }
                }
            } else {
                TabManager.addNewTab()
            }
        }
        // Written after the check above, so the next launch measures its 24-hour window from this
        // launch.
        Prefs.put( System.currentTimeMillis(), "LAST_OPEN_APP")
        SettingsManager.updateInfo.observe(this, FunctionWrapper(StartupCallback(this, 3)))
        // The client-version check whose answer that observer shows (nothing else starts it).
        lifecycleScope.launch { SettingsManager.checkUpdate(false) }
        // This scope belongs to no lifecycle, so launchJob keeps running after the activity is
        // destroyed.
        CoroutineScope(Dispatchers.IO).launch { launchJob() }
    }

    /**
     * 1331 opens a returned search URL, 7294 is passed to SettingsManager, and 9876 is the
     * download list that bundle action 1 starts for a result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1331 -> {
                // With no data nothing opens. A missing URL extra is passed on as null.
                if (data == null) return
                val result = data.getStringExtra("KEY_RESULT_SEARCH_URL")
                TabManager.selectOrOpenTab(WebFragment::class.java, result)
            }

            7294 ->{
                SettingsManager.handleActivityResult(this, requestCode, resultCode)

            }


            // A result code of 199 skips the interstitial. Any other code shows it through
            // runWithProgress and then runs DownloadBackAction.
            9876 -> if (resultCode != 199) {
                // Kotlin evaluates arguments first, so showInsert is called before runWithProgress
                // receives its result.
                LaunchHelper.runWithProgress(
                    supportFragmentManager,
                    AdController.showInsert(
                        this,
                        "Ad_Download_List_Back",
                        true,
                        false,
                        null,
                        true,
                        false
                    ),
                    DownloadBackAction(this, 0)
                )
            }
        }
    }


    /**
     * When the current tab reports isViewCacheable, the press is consumed and nothing else
     * happens. super.onBackPressed is never called, so leaving happens only through the
     * double-press check.
     */
    override fun onBackPressed() {
        val frag = TabManager.currentTab
        if (frag != null && frag.isViewCacheable()) return

        // Press back twice within 3 seconds to exit
        val now = System.currentTimeMillis()
        // Example: a press at t shows the toast. A press at t+2000 finishes the activity, because
        // 2000 is not above 3000. A press at t+4000 shows the toast again and restarts the window.
        if (now - lastBackPressTime > 3000) {
            lastBackPressTime = now
            val hintStr = getString(R.string.toast_back_again_exit)
            Toast.makeText(this, hintStr, Toast.LENGTH_SHORT).show()
            return
        }
        finish()
    }

    /**
     * Window features must be requested before content is set, so the transition feature is
     * requested ahead of super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        getWindow().requestFeature(android.view.Window.FEATURE_ACTIVITY_TRANSITIONS)
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        // A missing extra keeps the current value of openedPassively instead of resetting it.
        val flag = ShareLinkHandler.openedPassively
        if (null != intent) {
            ShareLinkHandler.openedPassively =
                intent.getBooleanExtra("BSPRsyDeqn", flag)
        }
    }

    /**
     * Releases the players of Shorts pages still attached to their pager. It then clears the
     * shared TabManager state only if this is the oldest MainActivity in
     * BaseApplication.activities, so destroying a newer duplicate leaves the tabs to the older
     * instance.
     */
    override fun onDestroy() {
        for (fragment in supportFragmentManager.fragments) {
            fragment.toString()
            if (fragment is ShortsFragment) {
                val viewPager: ViewPager2 = fragment.binding.viewPager
                // findRecyclerView returns the RecyclerView inside the ViewPager2, whose children
                // are the page views.
                val recyclerView: RecyclerView = findRecyclerView(viewPager)
                // Release every view holder currently attached to the pager
                // Every ShortsViewHolder still attached to the pager is released before the
                // activity goes away.
                for (child in recyclerView.children) {
                    (recyclerView.getChildViewHolder(child) as? PlayerViewHolder)?.player?.release()
                }
            }
        }

        val currentClass: Class<*> = this.javaClass
        // The list is copied before iterating, so changes to the application's list do not affect
        // the loop.
        val iterator = BaseApplication.activities.toList().iterator()
        var foundOldest: Activity? = null
        while (iterator.hasNext()) {
            val candidate = iterator.next() as Activity
            if (candidate.javaClass.equals(
                    currentClass
                )
            ) {
                foundOldest = candidate
                break
            }
        }
        // Identity comparison: only this exact instance, found first among activities of its
        // class, triggers the reset.
        if (foundOldest === this) {
            TabManager.reset()
            TabManager.fragmentFactory = null
        }
        super.onDestroy()
    }

    /**
     * getIntent() keeps returning the original launch intent, because setIntent is not called. The
     * new intent is passed straight to handleIntent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        ShareLinkHandler.openedPassively =  intent.getBooleanExtra("BSPRsyDeqn", ShareLinkHandler.openedPassively)
        intentUrl = intent.getStringExtra("KEY_INTENT_URL")
        // Unlike openedPassively above, a missing KEY_WEB extra resets this field to false.
        openedFromWeb = intent.getBooleanExtra("KEY_WEB", false)
        handleIntent(intent, false)
    }

    override fun onPause() {
        super.onPause()

        // checkAndShowAd treats pendingCount > 0 as a return from the default-browser flow.
        // Resetting it here limits that case to the time before the next pause.
        DefaultBrowserHelper.pendingCount = 0
        TabManager.saveCurrentTab()
    }

    /**
     * The whole body runs in one try, so a throw in an early step skips every later step of this
     * resume without any report.
     */
    override fun onResume() {
        super.onResume()

        try {
            Prefs.put(true, "IS_AGREE")
            AdController.setAdType(AdType.DEFAULT)
            AdController.refreshConfig()
            if (Prefs.getBoolean("DPLK", false)) {
                AdController.preloadBanner()
            }
            AdController.initialize(this@MainActivity, 0L, ActivityCallback(this@MainActivity, 12))

            // A stored request is verified only when no verification is running and its email is
            // non-empty. The flag is set before the IO coroutine starts, so a resume in the
            // meantime does not start a second one.
            if (!SettingsFlags.verifying) {
                var billingRequest = Prefs.getObject(
                    "VERIFY_REQ",
                    TypeToken.get(PaymentRequest::class.java)
                ) as PaymentRequest?
                if (billingRequest != null) {
                    val email = billingRequest.email
                    if (email == null || email.isEmpty()) {
                        billingRequest = null
                    }
                    if (billingRequest != null && !SettingsFlags.verifying) {
                        SettingsFlags.verifying = true
                        Prefs.put(billingRequest, "VERIFY_REQ")
                        AppScope.scope.launch(
                            Dispatchers.IO,
                            block = VerifyRequestCoroutine(null, null, billingRequest) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            }
            // fromPushBack is read and cleared together, so StartupCheckCoroutine gets the value
            // set since the last resume and the next resume sees false unless something sets it
            // again.
            var fromPushSnapshot = fromPushBack
            fromPushBack = false

            lifecycleScope.launch(block = StartupCheckCoroutine(fromPushSnapshot, null))
            deepLinkHandler.checkClipboard()
            if (pendingDialogDismiss) {
                pendingDialogDismiss = false
                val dialog = MiscQuery.dialog
                if (dialog != null && dialog.isVisible()) {
                    dialog.dismissAllowingStateLoss()
                    MiscQuery.dialog = null
                }
            }
            // After a deep link opened WebActivity, handle the pending intent on the second resume
            if (!openedFromWeb) {
                // Counts resumes after a deep-link launch. The replay waits until WebActivity
                // reports it is no longer visible and at least two resumes have passed.
                if (navStep >= 0) {
                    navStep++
                    if (!WebActivity.sWebVisible) {
                        if (navStep > 1) {
                            navStep = -1
                            handleIntent(pendingIntent, true)
                        }
                    }
                }
            } else {
                openedFromWeb = false
                navStep = -1
            }

            // A local copy lets the null check smart-cast the mutable property.
            val pendingExtras = pendingExtras
            if (pendingExtras != null) {
                // Example: handleIntent sets resumeCount to 0, the first resume makes it 1 and
                // waits, and the second makes it 2 and runs handleBundleAction.
                resumeCount++
                if (resumeCount > 1) {
                    handleBundleAction(pendingExtras)
                    this.pendingExtras = null
                }
            }

            PageFlags.pausedByAd = false
            val appUpdateInfoLiveData = SettingsManager.updateInfo
            // The dialog is shown only for status 1 while no update dialog is showing. Update type
            // 1 gets the normal dialog, type 2 the forced one, and other types nothing.
            if (appUpdateInfoLiveData.value != null && !SettingsManager.dialogShowing) {
                val appUpdateInfo = appUpdateInfoLiveData.value as AppUpdateInfo?
                if (appUpdateInfo != null) {
                    if (appUpdateInfo.status == 1) {
                        when (appUpdateInfo.updateType) {
                            1 -> {
                                SettingsManager.showUpdateDialog(this, appUpdateInfo)
                            }

                            2 -> {
                                SettingsManager.showForceUpdateDialog(this, appUpdateInfo)
                            }
                        }
                    }
                }

            }


        } catch (e: Throwable) {
        }
    }

    /**
     * Only this two-argument overload is overridden here, and it does not call super.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // 此函数为空函数，不做函数体
    }


    /**
     * A null query is ignored. Text that is already a URL is opened as is, and in both cases the
     * result goes to an existing or new WebFragment tab.
     */
    override fun onQuerySubmitted(data: String?) {
        if (data == null) return

        // Text that BitmapUtils does not recognise as a URL is turned into a search-engine
        // URL first.
        val text = if (!BitmapUtils.isUrl(data)) SearchEngines.buildSearchUrl(data) else data
        TabManager.selectOrOpenTab(WebFragment::class.java, text)
    }

    /**
     * The tab count and its private-mode background are refreshed on every call, even when the bar
     * is being hidden.
     */
    fun setTabBarVisible(visible: Boolean) {
        (binding() as MainActivityBinding).bottomBar.llRoot.visibility =
            if (visible) View.VISIBLE else View.GONE
        (binding() as MainActivityBinding).bottomLine.visibility =
            if (visible) View.VISIBLE else View.GONE
        (binding() as MainActivityBinding).bottomBar.tvTabCount.text = TabManager.getTabCount().toString()
        if (TabManager.privateMode) {
            (binding() as MainActivityBinding).bottomBar.tvTabCount.setBackgroundResource(R.drawable.mani_bottom_tab_0)
        } else {
            (binding() as MainActivityBinding).bottomBar.tvTabCount.setBackgroundResource(R.drawable.mani_bottom_icon_tab_n)
        }
    }

    /**
     * Setting the bitmap to null drops the cover image's reference to its bitmap.
     */
    fun hideCoverImage() {
        (binding() as MainActivityBinding).ivCover.visibility = View.GONE
        (binding() as MainActivityBinding).ivCover.setImageBitmap(null)
    }

    /**
     * 处理 Activity 启动时的 Intent，并执行相应的初始化操作
     */

    fun handleIntent(intent: Intent?, fromOnResume: Boolean) {
        // Works through the cases in a fixed order: it records fromPushBack, stops while
        // WebActivity is visible, and sends a fresh VIEW link to WebActivity. It then stops while
        // navStep is 0, opens intentUrl, handles notification types "1", "3" and "4", then bundle
        // extras, and finally gives the intent to deepLinkHandler. The first case that returns
        // stops the rest, and any Throwable is passed to ErrorReporter.
        try {
            // This is read before the WebActivity.sWebVisible return. Every call, including one with
            // a null intent, overwrites fromPushBack, and a missing extra counts as false.
            fromPushBack = intent?.getBooleanExtra("hrthsdfsdcvdfdsfrthrth", false) ?: false

            // Everything after this line, including extras and deepLinkHandler, is skipped while
            // WebActivity is visible.
            if (WebActivity.sWebVisible) return
            val activities: List<ResolveInfo>
            var targetUrlOpened = false
            // A replayed intent has fromOnResume set, so this block is skipped and the link is not
            // sent to WebActivity again.
            if (!fromOnResume && intent != null && intent.action == Intent.ACTION_VIEW) {
                activities =
                    getPackageManager().queryIntentActivities(intent, 0)
                for (info in activities) {
                    // Only the first resolve entry from this app's own package is examined, and
                    // the loop breaks after it.
                    if (info.activityInfo.packageName == getPackageName()) {
                        // The app was already in the foreground and did not just switch state
                        val isFresh =
                            BaseApplication.isForeground &&
                                    (System.currentTimeMillis() - Prefs.getLong(
                                        "SET_FOREGROUND_TIME",
                                        0L
                                    )) >= 500 &&
                                    (System.currentTimeMillis() - Prefs.getLong(
                                        "SET_BACKGROUND_TIME",
                                        0L
                                    )) >= 500
                        // Example: the app is in the foreground but SET_FOREGROUND_TIME is 300 ms
                        // old, so isFresh is false. The parsed link then goes to intentUrl and is
                        // opened in a tab further down this same call.
                        val uri = intent.data
                        val data = uri?.toString()
                        if (!data.isNullOrEmpty()) {
                            if (isFresh) {
                                BaseApplication.finishActivity(StartActivity::class.java)
                                ResultUtils.cleanUp()
                                targetUrlOpened = launchWebUrl(this, data, intent)
                                if (targetUrlOpened) {
                                    // Trace: onResume later replays pendingIntent, and that call
                                    // parks its extras because pendingDeepLink is true. The same
                                    // resume moves resumeCount from 0 to 1, and the next resume
                                    // reaches 2 and handles them.
                                    resumeCount = 0
                                    pendingDeepLink = true
                                    return
                                }
                            } else {
                                val s: String? = BitmapUtils.parseUrl(data)
                                if (!s.isNullOrEmpty()) {
                                    intentUrl = s
                                }
                            }
                        }
                        break
                    }
                }
            }
            // While a deep-link launch is pending, no URL, notification or extras are handled.
            if (navStep == 0) return

            // A non-empty intentUrl takes priority over everything below. Its return also skips
            // extras and deepLinkHandler.
            val url = intentUrl

            if (!url.isNullOrEmpty()) {
                val currentUrl: String?

                if (TabManager.browserPage == null) {
                    currentUrl = "'null'"
                } else {
                    currentUrl = TabManager.browserPage?.webView?.url

                }
                // Placeholder text stands in for a missing WebViewManager and never equals
                // about:blank, so addWebTab(0, ...) runs then. A new WebFragment is opened only when
                // the current page is exactly about:blank.
                if (currentUrl == "about:blank") {

                    TabManager.selectOrOpenTab(WebFragment::class.java, url)
                } else {

                    TabManager.addWebTab(0, url)

                }
                return
            } else {
                // Notification click: "1" news, "3" push prompt, "4" task page
                val type = intent?.getStringExtra("type")
                if (!type.isNullOrEmpty()) {
                    when (type) {
                        "1" -> {

                            // When news_id is empty, type "1" opens nothing here and falls through
                            // to the extras handling. A news_id that is not numeric makes toLong
                            // throw after the tab change has already happened.
                            val newsId = intent?.getStringExtra("news_id")
                            val linkUrl = intent?.getStringExtra("link_url")
                            if (!newsId.isNullOrEmpty()) {
                                fromPushNotification = true
                                val currentUrl: String?

                                if (TabManager.browserPage == null) {
                                    currentUrl = "'null'"
                                } else {
                                    currentUrl = TabManager.browserPage?.webView?.url

                                }
                                // Notification targets first bring up a blank browser tab: the
                                // current page is reused if it is blank, otherwise a blank tab is
                                // added at index 0.
                                if (currentUrl == "about:blank") {

                                    TabManager.selectOrOpenTab(WebFragment::class.java, null)
                                } else {

                                    TabManager.addWebTab(0, "about:blank")

                                }
                                val newsIntent = Intent(this, NewsListActivity::class.java)
                                newsIntent.putExtra(
                                    "PUSH_TO", true
                                )
                                newsIntent.putExtra(
                                    "NEWS_ID",
                                    newsId.toLong()
                                )
                                // link_url is optional, and NewsListActivity gets NEWS_URL only
                                // when it is present.
                                if (linkUrl != null) {
                                    newsIntent.putExtra(
                                        "NEWS_URL",
                                        linkUrl
                                    )
                                }
                                startActivity(newsIntent)
                                return
                            }
                        }

                        "3" -> {

                            fromPushNotification = true
                            val currentUrl: String?

                            if (TabManager.browserPage == null) {
                                currentUrl = "'null'"
                            } else {
                                currentUrl = TabManager.browserPage?.webView?.url

                            }
                            if (currentUrl == "about:blank") {

                                TabManager.selectOrOpenTab(WebFragment::class.java, null)
                            } else {

                                TabManager.addWebTab(0, "about:blank")

                            }

                            // Both callbacks are built with EntrySource.PUSH, and which one runs
                            // is decided by requestStoragePermission.
                            AppHelper.requestStoragePermission(
                                this,
                                ActivityFinishAction(this, EntrySource.PUSH, false),
                                GarbageConditionalAction(true, this, EntrySource.PUSH, false)
                            )
                            return
                        }


                        "4" -> {

                            fromPushNotification = true
                            val currentUrl: String?

                            if (TabManager.browserPage == null) {
                                currentUrl = "'null'"
                            } else {
                                currentUrl = TabManager.browserPage?.webView?.url

                            }
                            if (currentUrl == "about:blank") {
                                TabManager.selectOrOpenTab(WebFragment::class.java, null)
                            } else {

                                TabManager.addWebTab(0, "about:blank")

                            }
                            val taskIntent =
                                Intent(
                                    this,
                                    TaskActivity::class.java
                                )
                            taskIntent.putExtra("PUSH_TO", true)
                            startActivity(taskIntent)
                            return

                        }

                    }
                }


            }
            // Extras are parked for onResume when a deep link has just opened WebActivity.
            // Otherwise they are handled at once.
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    if (pendingDeepLink) {
                        pendingDeepLink = false
                        pendingExtras = extras
                    } else {
                        handleBundleAction(extras)
                    }
                }
            }

            // Called for every intent that gets this far, including a null one.
            deepLinkHandler.handleIntent(intent)
            return

        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Acts on the KEY_INTENT_TYPE code 1 to 9. A missing key reads as 0, which matches no branch
     * and leaves fromPushNotification unchanged. Most codes bring up a blank browser tab the same
     * way handleIntent does before starting their screen.
     */
    fun handleBundleAction(extras: Bundle) {
        val type = extras.getInt("KEY_INTENT_TYPE")

        if (type != 0) {
            fromPushNotification = true
        }
        val currentUrl: String?
        when (type) {
            // Started for a result so that onActivityResult's 9876 branch runs when the download
            // list returns.
            1 -> {
                TabManager.selectOrOpenTab(WebFragment::class.java, null)
                val downloadListIntent =
                    Intent(this, DownloadListActivity::class.java)
                downloadListIntent.putExtra(
                    "PUSH_TO", true
                )
                startActivityForResult(
                    downloadListIntent,
                    9876
                )
            }

            2 -> {


                if (TabManager.browserPage == null) {
                    currentUrl = "'null'"
                } else {
                    currentUrl = TabManager.browserPage?.webView?.url

                }
                if (currentUrl == "about:blank") {

                    TabManager.selectOrOpenTab(
                        WebFragment::class.java,
                        null
                    )
                } else {
                    TabManager.addWebTab(0, "about:blank")

                }
                AppHelper.requestStoragePermission(
                    this,
                    ActivityFinishAction(this, EntrySource.PUSH, false),
                    GarbageConditionalAction(true, this, EntrySource.PUSH, false)
                )

                return
            }

            // Opens the search screen with empty text.
            3 ->

                SearchLauncher.start(this, "", null, 2)


            4 -> {
                if (TabManager.browserPage == null) {
                    currentUrl = "'null'"
                } else {
                    currentUrl = TabManager.browserPage?.webView?.url

                }
                if (currentUrl == "about:blank") {
                    TabManager.selectOrOpenTab(
                        WebFragment::class.java,
                        null
                    )
                } else {

                    TabManager.addWebTab(0, "about:blank")

                }

                val i = Intent(this, NewsListActivity::class.java)
                i.putExtra(
                    "PUSH_TO", true
                )
                // When KEY_INTENT_OTHER is absent, Gson returns null and NEWS_ID and NEWS_URL are
                // left out. Any parse or cast error is caught, and NewsListActivity still starts.
                val linkDataStr = extras.getString("KEY_INTENT_OTHER")
                try {
                    val linkInfo =
                        Gson().fromJson<Any?>(
                            linkDataStr,
                            NewsLinkTypeToken().type
                        ) as Pair<*, *>?
                    if (null != linkDataStr) {
                        i.putExtra(
                            "NEWS_ID",
                            (linkInfo?.first as Number).toLong()
                        )
                        i.putExtra(
                            "NEWS_URL",
                            linkInfo.second as String?
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                startActivity(i)
            }


            5 -> {
                Analytics.report("Kib_qrcode_enter_pg")
                startActivity(Intent(this, FocusActivity::class.java))
            }


            6 -> {

                if (TabManager.browserPage == null) {
                    currentUrl = "'null'"
                } else {
                    currentUrl = TabManager.browserPage?.webView?.url

                }
                if (currentUrl == "about:blank") {

                    TabManager.selectOrOpenTab(
                        WebFragment::class.java,
                        null
                    )
                } else {
                    TabManager.addWebTab(0, "about:blank")

                }
                val taskIntent = Intent(this, TaskActivity::class.java)
                taskIntent.putExtra("PUSH_TO", true)
                startActivity(taskIntent)
            }


            7 ->
                startActivity(Intent(this, WeatherActivity::class.java))


            8 -> {

                if (TabManager.browserPage == null) {
                    currentUrl = "'null'"
                } else {
                    currentUrl = TabManager.browserPage?.webView?.url

                }
                // The next onResume will dismiss MiscQuery.dialog if it is visible.
                pendingDialogDismiss = true
                // 运势
                if (currentUrl == "about:blank") {

                    // The page URL comes from the fly_dailylucky_url preference, with a built-in
                    // default.
                    TabManager.selectOrOpenTab(
                        WebFragment::class.java,
                        Prefs.getString(
                            "fly_dailylucky_url",
                            "https://www.horoscope.com/us/index.aspx"
                        )
                    )
                } else {
                    TabManager.addWebTab(
                        0,
                        Prefs.getString(
                            "fly_dailylucky_url",
                            "https://www.horoscope.com/us/index.aspx"
                        )
                    )

                }
            }

            9 -> {

                if (TabManager.browserPage == null) {
                    currentUrl = "'null'"
                } else {
                    currentUrl = TabManager.browserPage?.webView?.url

                }
                if (currentUrl == "about:blank") {

                    TabManager.selectOrOpenTab(
                        WebFragment::class.java,
                        null
                    )
                } else {
                    TabManager.addWebTab(0, "about:blank")

                }

                val linkDataStr2 =
                    extras.getString("KEY_INTENT_OTHER")

                try {
                    // Here startActivity is inside the try, so a parse or cast error means
                    // TodayHistoryDetailActivity is not started at all, unlike action 4.
                    val newsId = (Gson().fromJson<Any?>(
                        linkDataStr2,
                        HistoryLinkTypeToken().type
                    ) as Pair<*, *>).first as Long?
                    val updateIntent =
                        Intent(this, TodayHistoryDetailActivity::class.java)
                    // NEWS_ID is added only when the pair's first value is non-null.
                    if (newsId != null) {
                        updateIntent.putExtra("NEWS_ID", newsId.toLong())
                    }
                    startActivity(updateIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }

        }
    }

    /**
     * While a score, default-browser or notice dialog is visible, it returns without touching any
     * skip flag. Voice search and update dialogs also stop it. When it gets through, StartupChecks
     * is launched with showAd, which can be false.
     */
    fun checkAndShowAd(isCancelable: Boolean) {

        // Skip while any blocking dialog is visible
        if ((AppHelper.scoreDialog != null && AppHelper.scoreDialog!!.isVisible)
            || (DefaultBrowserHelper.dialog.value as DefaultBrowserDialog?)?.isVisible == true
            || (AppHelper.noticeDialog != null && AppHelper.noticeDialog!!.isVisible())
        ) {
            return
        }

        if (VoiceSearchDialog.isShown
            || VoiceSearchDialog.isRecording
            || (SettingsManager.dialogShowing)
        ) return

        // A full-screen ad already showing uses up every pending skip, so none of them carries
        // over to the next check.
        if (AdController.isFullScreenAdShowing) {
            AdController.skipNextResume = false
            SettingsFlags.skipAdOnce = false
            SettingsFlags.skipAdNext = false
            return
        }

        // Every branch but the last returns, so showAd is assigned only when no skip condition
        // applies.
        val showAd =

            if (AdController.skipNextResume) {
                AdController.skipNextResume = false
                SettingsFlags.skipAdOnce = false
                SettingsFlags.skipAdNext = false
                return
            } else if (!BaseApplication.isForeground) {
                SettingsFlags.skipAdOnce = false
                SettingsFlags.skipAdNext = false
                return
            } else if (suppressResumeAd) {
                SettingsFlags.skipAdOnce = false
                SettingsFlags.skipAdNext = false
                return
            } else if (SettingsFlags.skipAdOnce) {
                SettingsFlags.skipAdOnce = false
                SettingsFlags.skipAdNext = false
                return
            } else if (SettingsFlags.skipAdNext) {
                // skipAdNext clears only itself, while the earlier branches clear both flags.
                SettingsFlags.skipAdNext = false
                return
            } else {
                // Example: isCancelable false, fromPushNotification false and returnedFromPush
                // true make showAd true. With fromPushNotification true, that term and
                // fromCrashReal are both false.
                val fromSetDefault = DefaultBrowserHelper.pendingCount > 0
                val fromPushBackReal = !fromPushNotification && DefaultBrowserHelper.returnedFromPush
                val fromCrashReal = !fromPushNotification && FeatureFlags.isRefreshEnabled() && ShareLinkHandler.openedPassively
                isCancelable || fromPushBackReal || fromSetDefault || fromCrashReal
            }
        lifecycleScope.launch(block = StartupChecks(this, showAd, null))
    }

}
