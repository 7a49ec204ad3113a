/*
 * Hosts one browser tab's screen and switches it between a home feed (webHomeView) and a page view
 * (rlWeb) that holds the WebView owned by TabManager.browserPage. onViewInitialized points that
 * page's listeners and chrome client at this fragment's views, subscribes to many event buses
 * keyed by event class name, and then restores any saved WebView state. After that, loadUrl,
 * showWebPage and showHome move the screen between the two views. Which of the two views is
 * visible decides which enter event is logged, what createSnapshot captures and whether the
 * activity's tab bar shows. The pending flags are consumed on resume or un-hide and cleared once
 * acted on.
 */
package app.browser.fragment

import app.browser.actions.BookmarkAction
import app.analytics3.Analytics
import app.analytics3.BidRules
import app.analytics3.DownloadItem
import app.analytics3.DownloadRecord
import app.analytics3.FileNameParam
import app.analytics3.MediaItem
import app.analytics3.NaviListEvent
import app.analytics3.NaviListUpdateEvent
import app.analytics3.NavigationChangedEvent
import app.analytics3.PageLoadEvent
import app.analytics3.ReadyEvent
import app.analytics3.ReadyStateEvent
import app.analytics3.RefreshEvent
import app.analytics3.SearchEngineChangedEvent
import app.analytics3.TabSwitchEvent
import app.analytics3.UrlRecord
import app.billing.BitmapUtils
import app.billing.LaunchHelper
import app.billing.Prefs
import app.billing.ScreenUtils
import app.view.ViewUtils
import app.click.ClickUtils
import app.core.AdUtils
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.database.DatabaseHolder
import app.download.list.ClickActionHandler
import app.history.ReadyObserver
import app.lifecycle.LifecycleCallback
import app.common.NetworkUtils
import app.search.FunctionObserverWrapper
import app.settings.CallbackWrapper
import app.tabs2.TabManager
import app.adapters.WebHistoryItem
import app.ui.SnapshotFragment
import com.google.gson.Gson
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity
import app.ui.binding.BrowserBinding
import app.ui.dialog.DownloadDialog
import app.web.WebSourceAdapter
import app.weather.HomeDataTask
import app.weather.NewsListState
import app.webview.VideoSniffer
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.ui.main.MainActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import np.NPFog

/**
 * The snapshot hooks are overridden here: inflateBinding builds the layout, isViewCacheable
 * doubles as the back handler that goBack calls, and createSnapshot and onSnapshotReleased capture
 * and restore the visible view.
 */
class WebFragment : SnapshotFragment<BrowserBinding>() {
    /**
     * When true, the next onSnapshotReleased, or an un-hide with the home view showing, calls
     * getViewModel().refresh() once and clears the flag.
     */
    var pendingRefresh = false
    var pageState = 0
    var frameCount = 0
    var loadCount = 0
    /**
     * Holds the URL from the bundle's "SAVE_URL" key. restoreState sets it and drops it to null
     * when a pendingUrl will replace the restored page or when nothing was restored.
     */
    var savedUrl: String? = null
    /**
     * True only when restoreState fed a saved bundle into an existing WebView.
     */
    var restoredFromSave = false
    /**
     * Set in onViewInitialized just before the saved bundle is consumed.
     */
    var viewReady = false
    /**
     * Tells whether the browser page is attached to flWeb. showWebPage attaches it every time it
     * leaves the home view, and otherwise only on the first page.
     */
    var tabShown = false
    var currentUrl = "about:blank"
    /**
     * Holds state waiting for the view. onViewInitialized takes it once, nulls the field and
     * passes it to restoreState, so a later view creation starts without it.
     */
    var savedBundle: Bundle? = null
    var pendingNavReset = false
    var lastTimestamp = 0L
    /**
     * The file chooser callback, answered in onActivityResult for request 1101 and then dropped,
     * so it receives at most one value.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * A URL to open when the fragment is next shown. onSnapshotReleased nulls it before loading
     * it, and restoreState skips its about:blank load while it is set.
     */
    var pendingUrl: String? = null
    /**
     * When set, onSnapshotReleased clears the WebView cache and, if no pendingUrl exists, queues
     * about:blank.
     */
    var pendingClearCache = false
    var cachedFlag: Boolean? = null
    /**
     * Consumed by goHome, which onResume calls each time.
     */
    var pendingGoHome = false
    var lastTitle: String? = null
    var previousTitle: String? = ""
    var active = false
    /**
     * The DownloadDialog most recently built by showDownloadDialog.
     */
    var pendingDialog: DownloadDialog? = null
    /**
     * Reset to 0 by updateEmptyState when no videos are known.
     */
    var currentTab = 0
    var loadedUrl: String? = null
    /**
     * Holds the site name matched by showWebPage from VideoSniffer.siteEntries, or empty when the
     * page matched no entry.
     */
    var lastQuery = ""
    /**
     * Guards SaveBitmapCoroutine in showHome so it starts once per fragment instance.
     */
    var startupDone = false
    /**
     * Guards the page-enter analytics events so each is logged once per visit. It is cleared on
     * pause and when the fragment is hidden, and set again by whichever of onResume,
     * onHiddenChanged, showHome or showWebPage runs first.
     */
    var pageEntered = false

    /**
     * 20 dp converted to pixels.
     */
    val toolbarHeight = ScreenUtils.dpToPx(20)
    val mainHandler = Handler(Looper.getMainLooper())

    /** The page's scroll position before and after the latest scroll step (ScrollListener). */
    var lastScrollY = 0
    var currentScrollY = 0
    val scrollHandler = Handler(Looper.getMainLooper())
    /** Runs 300 ms after the last scroll step; nothing in the tab waits for the scroll's end. */
    val scrollEndRunnable = Runnable { }

    /** The page's title that the download button's notice names; empty when there is none. */
    @JvmField var pageTitle = ""
    /** How many videos were found on the pages (TabEventObserver kind 0 counts them). */
    @JvmField var detectedCount = 0
    /** The videos found on the pages, which the download button offers. */
    @JvmField val sniffedResources = VideoSniffer.videos

    /**
     * Public accessor for the binding, for code that holds a WebFragment reference.
     */
    fun binding(): BrowserBinding = binding
    /**
     * 57 dp converted to pixels.
     */
    val naviBarHeight = ScreenUtils.dpToPx(57)

    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation and configuration
     * changes while the fragment lives.
     */
    private val newsViewModel: NewsListState by viewModels()

    /**
     * Callback objects are built once per fragment, each bound to this fragment and told apart by
     * its integer argument. resultCallback is the one passed to every HomeDataTask.
     */
    val onBackListener = BillingCallback(this, 0)
    val uiController = WebSourceAdapter(this)
    val onTabListener = BillingCallback(this, 1)
    val resultCallback = WebResultCallback(this, 0)

    override fun inflateBinding(inflater: LayoutInflater): BrowserBinding {
        return BrowserBinding.inflate(inflater)
    }

    /**
     * refresh runs before loadPage(null, false). The keyboard listener is installed only when an
     * activity is attached.
     */
    override fun onBindingReady() {
        val act = activity
        if (act != null) {
            val window = act.window
            ViewUtils.setKeyboardListener(window, CachedSession(this))
        }
        getViewModel().refresh()

        binding.webHomeView.action = CallbackWrapper(this, 3)

        binding.webHomeView.clickShort = VoidCallback(this, 0)

        getViewModel().loadPage(null, false)
    }

    /**
     * Wiring order matters. Page listeners and views are attached first, then the first group of
     * buses, then the saved state is restored, then the remaining buses.
     */
    override fun onViewInitialized(view: View) {
        // Dark settings are applied to the shared WebView before any page is shown.
        applyDarkMode()

        // The shared page's listener, its chrome client's presenter and its web client's
        // controller all go to uiController, so page callbacks reach this fragment's
        // WebSourceAdapter.
        val b = TabManager.browserPage
        if (b != null) {
            b.listener = uiController
            b.chromeClient.presenter = uiController
            b.webClient.uiController = uiController
        }
        val b2 = TabManager.browserPage
        // The chrome client gets svWeb as its content view and flFullScreen as the container for
        // custom (full-screen) views.
        if (b2 != null) {
            val f0 = binding.svWeb
            val e0 = binding.flFullScreen
            val chrome = b2.chromeClient
            chrome.contentView = f0
            chrome.customViewContainer = e0
        }
        // Pull-to-refresh starts disabled. The child scroll-up callback decides when a downward
        // drag counts as a refresh rather than a page scroll.
        binding.svWeb.isEnabled = false
        binding.svWeb.setOnChildScrollUpCallback(DatabaseHolder())
        binding.pageSearchBar.action = BookmarkAction(this, view)

        binding.svWeb.setOnRefreshListener(CachedSession(this))

        binding.topNaviBar.action = BookmarkAction(this, view)

        binding.flCover.setOnClickListener(ClickActionHandler(0))

        ClickUtils.setOnSingleClick(binding.llDownload, HomeCallback(this, 0))

        binding.bottomNaviBar.action = BookmarkAction(this, view)

        // listData and extraData are observed with the view's lifecycle, so updates stop when the
        // view is destroyed even though the fragment lives on.
        getViewModel().listData.observe(
            viewLifecycleOwner,
            FunctionObserverWrapper(
                15,
                HomeCallback(this, 1)
            )
        )

        getViewModel().extraData.observe(
            viewLifecycleOwner,
            FunctionObserverWrapper(
                15,
                HomeCallback(this, 2)
            )
        )

        // Each bus is looked up by the event class's name, so a publisher and this fragment meet
        // on the same key. These observers use the fragment itself as the lifecycle owner.
        AdUtils.getNamedLock(UrlRecord::class.java.name).observe(this, TabEventObserver(this, 0))
        AdUtils.getNamedLock(NavigationChangedEvent::class.java.name)
            .observe(this, TabEventObserver(this, 1))
        AdUtils.getNamedLock(TabSwitchEvent::class.java.name)
            .observe(this, TabEventObserver(this, 2))
        AdUtils.getNamedLock(DownloadItem::class.java.name)
            .observe(this, TabEventObserver(this, 3))

        // MediaItem's bus gets a second observer further down (kind 10), so each MediaItem event
        // reaches both.
        AdUtils.getNamedLock(MediaItem::class.java.name)
            .observe(this, TabEventObserver(this, 4))
        AdUtils.getNamedLock(BidRules::class.java.name)
            .observe(this, TabEventObserver(this, 5))

        viewReady = true
        val bb = savedBundle
        // The field is cleared before restoreState runs, so the bundle is applied only once.
        savedBundle = null

        restoreState(bb)

        AdUtils.getNamedLock(RefreshEvent::class.java.name)
            .observe(this, TabEventObserver(this, 6))
        val naviListBus = AdUtils.getNamedLock(NaviListEvent::class.java.name)
        val naviListObserver = NaviListObserver(this, 0)
        lifecycle.addObserver(LifecycleCallback(naviListObserver, 5))
        // observeForever keeps this observer registered whatever the lifecycle state. The
        // LifecycleCallback holding the same observer is added to this fragment's lifecycle
        // alongside it.
        naviListBus.observeForever(naviListObserver)
        AdUtils.getNamedLock(DownloadRecord::class.java.name)
            .observe(this, TabEventObserver(this, 7))
        AdUtils.getNamedLock(SearchEngineChangedEvent::class.java.name)
            .observe(this, TabEventObserver(this, 8))
        val naviUpdateBus = AdUtils.getNamedLock(NaviListUpdateEvent::class.java.name)
        val naviUpdateObserver = NaviListObserver(this, 1)
        lifecycle.addObserver(LifecycleCallback(naviUpdateObserver, 6))
        naviUpdateBus.observeForever(naviUpdateObserver)
        AdUtils.getNamedLock(PageLoadEvent::class.java.name)
            .observe(this, TabEventObserver(this, 9))
        AdUtils.getNamedLock(ReadyEvent::class.java.name)
            .observe(this, ReadyObserver(2))
        AdUtils.getNamedLock(ReadyStateEvent::class.java.name)
            .observe(this, ReadyObserver(3))
        AdUtils.getNamedLock(MediaItem::class.java.name)
            .observe(this, TabEventObserver(this, 10))
        AdUtils.getNamedLock(FileNameParam::class.java.name).observe(this, TabEventObserver(this, 11))
    }

    /**
     * Handles back. If the page can go back and is not on about:blank, it steps back in history.
     * Otherwise, if it is not already on about:blank, it loads about:blank. In both cases it
     * returns true. It returns false on about:blank, with no page, or on any exception. Example:
     * on page A with no history it loads about:blank; a second back then returns false.
     */
    override fun isViewCacheable(): Boolean {
        Analytics.logEvent("Kib_Brow_btn_back")
        hideSearchBar()
        try {
            val page = TabManager.browserPage
            if (page != null) {
                val wv = page.webView
                if (wv != null && wv.canGoBack() && wv.url != "about:blank") {
                    wv.url
                    wv.goBack()
                    return true
                }
                if (wv?.url != "about:blank") {
                    wv?.url
                    loadUrl("about:blank", "onBackPressed")
                    return true
                }
            }
        } catch (_: Throwable) {
        }
        return false
    }

    /**
     * Returns the page view, the home view or null, depending on which view is visible. Any
     * failure yields null.
     */
    override fun createSnapshot(): Bitmap? {
        try {
            return if (binding.rlWeb.visibility == View.VISIBLE) {
                val webView = TabManager.browserPage?.webView
                if (webView != null) {
                    val width = binding.svWeb.width
                    val height = binding.svWeb.height
                    // A zero-sized svWeb cannot back a bitmap, so the generic view capture is used
                    // instead.
                    if (width <= 0 || height <= 0) {
                        captureBitmap(binding.svWeb)
                    } else {
                        try {
                            // RGB_565 uses 2 bytes per pixel and no alpha. A 1080×1920 area takes
                            // 4,147,200 bytes.
                            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                            val canvas = Canvas(bitmap)
                            canvas.save()
                            val matrix = Matrix()
                            // Shifts the drawing up by the WebView's scrollY. With scrollY 1200,
                            // page content from 1200 to 1200+height lands in the bitmap, which is
                            // what is on screen.
                            matrix.postTranslate(0f, -webView.scrollY.toFloat())
                            canvas.setMatrix(matrix)
                            webView.draw(canvas)
                            canvas.restore()
                            bitmap
                        } catch (_: Throwable) {
                            captureBitmap(binding.svWeb)
                        }
                    }
                } else {
                    captureBitmap(binding.svWeb)
                }
            } else if (binding.webHomeView.visibility == View.VISIBLE) {
                captureBitmap(binding.webHomeView)
            } else {
                null
            }
        } catch (_: Throwable) {
            return null
        }
    }

    /**
     * Runs only while the fragment is not hidden, and is also called from every onResume. It
     * refreshes the bars, consumes the pending cache, URL and refresh flags in that order, and
     * then reloads home data.
     */
    override fun onSnapshotReleased() {
        if (!isHidden) {
            lifecycleScope.launch(block = ResumeTask(2, null))
            binding.webHomeView.refreshData()
            binding.topNaviBar.refreshState()
            // With the home view gone, the page is showing, so the tab bar is hidden and status
            // bar icons follow dark mode.
            if (binding.webHomeView.visibility == View.GONE) {
                (activity as? MainActivity)?.apply {
                    setTabBarVisible(false)
                    setLightStatusBars(!ViewUtils.isDarkMode())
                }
            } else {
                val act = activity
                if (act != null) {
                    (act as MainActivity).setTabBarVisible(true)
                }
            }
            binding.bottomNaviBar.setTabCount(TabManager.nextTabId.toString())
            // Clearing the cache comes before the pendingUrl step so that, with nothing else
            // pending, the about:blank set here is loaded in the same pass.
            if (pendingClearCache) {
                pendingClearCache = false
                TabManager.browserPage?.webView?.clearCache(false)
                if (pendingUrl == null) {
                    pendingUrl = "about:blank"
                }
            }
            TabManager.browserPage?.webView?.url
            pendingUrl?.let {
                // pendingUrl is nulled before loading so that a reentrant call does not load it
                // twice.
                pendingUrl = null
                showWebPage(it)
                loadUrl(it, "handlePendingEvent")
            }
            if (pendingRefresh) {
                pendingRefresh = false
                getViewModel().refresh()
            }
            val vm = getViewModel()
            // Runs on the IO dispatcher inside viewModelScope, so the task is tied to the view
            // model rather than to this view.
            vm.viewModelScope.launch(Dispatchers.IO, block = HomeDataTask(vm, resultCallback, null))
        }
    }

    /**
     * Does nothing unless the search bar is visible. It then hides the keyboard, empties the
     * query, resets the match count to 0 of 0, clears WebView highlights and swaps the bottom bar
     * back in. Errors are swallowed.
     */
    fun hideSearchBar() {
        if (!isDetached) {
            try {
                if (binding.pageSearchBar.visibility == View.VISIBLE) {
                    val searchBar = binding.pageSearchBar
                    val activity = searchBar.context as? Activity

                    if (activity != null) {
                        val window = activity.window
                        if (window != null) {
                            val flag = ViewUtils.isKeyboardShown(window)
                            if (flag) {
                                ViewUtils.hideKeyboard(window)
                            }
                        }
                    }
                    searchBar.binding.edtContent.clearFocus()
                    binding.pageSearchBar.binding.edtContent.setText("")
                    binding.pageSearchBar.updateMatches(0, 0)
                    TabManager.browserPage?.webView?.clearMatches()
                    binding.bottomNaviBar.visibility = View.VISIBLE
                    binding.pageSearchBar.visibility = View.GONE
                }
            } catch (_: Throwable) {
            }
        }
    }

    fun getViewModel(): NewsListState {
        return newsViewModel
    }

    fun loadUrl(url: String, from: String) {
        if (url.isNotBlank()) {
            try {
                var urlString = url
                if (BitmapUtils.isUrl(url) && !url.startsWith("http://", true) && !url.startsWith("https://", true)) {
                    val regex = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)"
                    urlString = if (Regex(regex).matches(url)) {
                        "http://$url"
                    } else {
                        "http://$url"
                    }
                }
                val b = TabManager.browserPage
                if (b != null) {
                    val wv = b.webView
                    if (wv != null) {
                        // Stops the current load first. showWebPage gets the text as typed, while
                        // the WebView and currentUrl get the prefixed form.
                        wv.stopLoading()
                        showWebPage(url)
                        wv.loadUrl(urlString)
                        currentUrl = urlString
                    }
                }
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Acts only when pendingGoHome is set. It clears the cache and back history, so the
     * about:blank load leaves nothing to go back to.
     */
    fun goHome() {
        if (pendingGoHome) {
            pendingGoHome = false
            val b = TabManager.browserPage
            if (b != null) {
                val wv = b.webView
                if (wv != null) {
                    wv.clearCache(false)
                    wv.clearHistory()
                    loadUrl("about:blank", "goHome")
                }
            }
        }
    }

    /**
     * Takes one of three paths. With a saved WebView bundle and a live WebView, it restores the
     * history and shows the saved URL, unless a pendingUrl will replace it. Without a live
     * WebView, or without a bundle, it forgets the saved URL, loads about:blank with the home view
     * (unless a pendingUrl is set) and hides the activity's cover image.
     */
    fun restoreState(bundle: Bundle?) {
        val saveBundle = bundle?.getBundle("BUNDLE_SAVE_")
        if (saveBundle != null) {
            val b = TabManager.browserPage
            val wv = b?.webView
            if (wv != null) {
                // The URL is read from the outer bundle, not from the nested "BUNDLE_SAVE_"
                // bundle.
                val url = bundle?.getString("SAVE_URL")
                savedUrl = url
                binding.topNaviBar.setTitle(savedUrl ?: "")
                restoredFromSave = true
                wv.clearCache(false)
                wv.restoreState(saveBundle)
                if (pendingUrl != null) {
                    savedUrl = null
                } else {
                    showWebPage(savedUrl ?: "")
                }
            } else {
                savedUrl = null
                restoredFromSave = false
                b?.webView?.clearCache(false)
                if (pendingUrl == null) {
                    loadUrl("about:blank", "restoreWebPage0")
                    showHome()
                }
                val act = activity
                // The cover is hidden only while the activity is neither finishing nor destroyed.
                if (act != null && !act.isFinishing && !act.isDestroyed) {
                    (act as MainActivity).hideCoverImage()
                }
            }
        } else {
            savedUrl = null
            restoredFromSave = false
            TabManager.browserPage?.webView?.clearCache(false)
            if (pendingUrl == null) {
                loadUrl("about:blank", "restoreWebPage1")
                showHome()
            }
            val act = activity
            if (act != null && !act.isFinishing && !act.isDestroyed) {
                (act as MainActivity).hideCoverImage()
            }
        }
    }

    /**
     * For request 1101, only RESULT_OK (-1) with data yields a one-element Uri array. A cancel or
     * empty result passes null, so the WebView's pending chooser request is still answered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1101) {
            val results: Array<Uri>? =
                if (resultCode != -1 || intent == null) null else intent.dataString?.let { arrayOf(Uri.parse(it)) }
            val cb = filePathCallback
            cb?.onReceiveValue(results)
            filePathCallback = null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyDarkMode()
    }

    /**
     * Hiding clears pageEntered. Un-hiding logs the enter event for whichever view is visible.
     * With the home view visible it also applies a pending refresh and reloads home data.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            pageEntered = false
        } else if (binding.webHomeView.visibility == View.VISIBLE) {
            if (!pageEntered) {
                pageEntered = true
                Analytics.logEvent("Kib_Home_pg_enter")
            }
            if (pendingRefresh) {
                pendingRefresh = false
                getViewModel().refresh()
            }
            val vm = getViewModel()
            vm.viewModelScope.launch(Dispatchers.IO, block = HomeDataTask(vm, resultCallback, null))
        } else if (!pageEntered) {
            pageEntered = true
            Analytics.logEvent("Kib_Brow_pg_enter")
        }
    }

    /**
     * Clears pageEntered so the next resume logs a fresh enter event.
     */
    override fun onPause() {
        super.onPause()
        pageEntered = false
    }

    /**
     * Logs the enter event, runs goHome, then repeats the onSnapshotReleased work. Next come three
     * steps: a deferred news item update, the DPLK mode sync, and a launch refresh.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            if (binding.webHomeView.visibility == View.VISIBLE) {
                if (!pageEntered) {
                    pageEntered = true
                    Analytics.logEvent("Kib_Home_pg_enter")
                }
            } else {
                if (!pageEntered) {
                    pageEntered = true
                    Analytics.logEvent("Kib_Brow_pg_enter")
                }
            }
        }
        goHome()
        onSnapshotReleased()

        val newsAdapter = binding.webHomeView
        val newsPosition = newsAdapter.pendingNotifyPosition
        // -1 means no news item is waiting. Any other position is re-bound once, and the marker is
        // reset to -1 even if the notify throws.
        val finalNewsPosition = if (newsPosition != -1) newsPosition else null
        if (finalNewsPosition != null) {
            val idx = finalNewsPosition.toInt()
            runCatching {
                val recycler = newsAdapter.binding.rvNews
                recycler.adapter?.notifyItemChanged(idx)
            }
            newsAdapter.pendingNotifyPosition = -1
        }

        // The header icon and label change only when the view's dplkEnabled differs from the
        // stored "DPLK" preference (default false), so repeated resumes do not reset them.
        val savedOption = Prefs.getBoolean("DPLK", false)
        if (newsAdapter.dplkEnabled != savedOption) {
            if (!savedOption) {
                newsAdapter.dplkEnabled = false
                newsAdapter.headerBinding.ivMode.setImageResource(2131231958)
                newsAdapter.headerBinding.tvMode.text =
                    newsAdapter.context?.getString(NPFog.d(2103062184))
            } else {
                newsAdapter.dplkEnabled = true
                newsAdapter.headerBinding.ivMode.setImageResource(2131231147)
                newsAdapter.headerBinding.tvMode.text =
                    newsAdapter.context?.getString(NPFog.d(2103060933))
            }
        }

        // Runs on a new MainScope, which is not tied to this fragment's lifecycle.
        if (LaunchHelper.needsRefresh) {
            MainScope().launch(block = ProgressCoroutine(2, null))
        }
    }

    /**
     * Skips the dialog when the activity is gone or finishing, or when
     * NetworkUtils.shouldSkipDialog() is true. The static DownloadDialog.isDialogOpen flag blocks
     * a second dialog. This method resets that flag only when showing throws.
     */
    fun showDownloadDialog(str: String) {
        val activity = activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            if (NetworkUtils.shouldSkipDialog()) {
                return
            }
            try {
                if (!DownloadDialog.isDialogOpen) {
                    DownloadDialog.isDialogOpen = true
                    val dialog = DownloadDialog()
                    dialog.title = str
                    pendingDialog = dialog
                    if (isAdded) {
                        val pending = pendingDialog
                        if (pending != null) {
                            val fm = parentFragmentManager
                            pending.showSafely(fm)
                        }
                    } else {
                        val lifecycleOwner = viewLifecycleOwner
                        // When the fragment is not added, showing is deferred to ShowDialogTask in
                        // the view's lifecycle scope.
                        lifecycleOwner.lifecycleScope.launch(block = ShowDialogTask(this, null))
                    }
                }
            } catch (_: Throwable) {
                DownloadDialog.isDialogOpen = false
            }
        }
    }

    /** Back on the page: isViewCacheable walks the page history back. */
    fun goBack() {
        isViewCacheable()
    }

    /** Re-reads the bottom bar's forward state (updateNavigationState). */
    fun refreshNavigation() {
        MainScope().launch { updateNavigationState(this@WebFragment) }
    }

    /** Opens the bookmark editor on a bookmark just saved (the Edit action of its Snackbar). */
    fun showBookmarkEditor(context: Context, bookmark: WebHistoryItem) {
        val intent = Intent(context, BookmarkCreateActivity::class.java)
        intent.putExtra("KEY_BOOKMARK", Gson().toJson(bookmark))
        intent.putExtra("KEY_BOOKMARK_EDIT", true)
        context.startActivity(intent)
    }

    /**
     * Switches to the home view only if it was gone. That switch clears found videos, logs the
     * enter event and hides the search bar. Every call scrolls the news list to the top and, when
     * the fragment is visible, shows the tab bar, locks portrait orientation (1) and hides the
     * keyboard.
     */
    fun showHome() {
        MainActivity.fromPushBack = false
        // A pending navigation reset triggers checkAndShowAd(true) once.
        if (pendingNavReset) {
            pendingNavReset = false
            val activity = activity
            if (activity != null && activity is MainActivity) {
                activity.checkAndShowAd(true)
            }
        }
        if (binding.webHomeView.visibility == View.GONE) {
            VideoSniffer.videos.clear()
            updateEmptyState()
            pageEntered = true
            Analytics.logEvent("Kib_Home_pg_enter")
            binding.webHomeView.visibility = View.VISIBLE
            binding.rlWeb.visibility = View.GONE
            binding.bottomNaviBar.setTabCount(TabManager.nextTabId.toString())
            binding.webHomeView.refreshData()
            hideSearchBar()
        }
        binding.webHomeView.binding.rvNews.scrollTo(0, 0)
        if (!isHidden) {
            val activity = activity
            if (activity != null) {
                val mainAct = activity as MainActivity
                mainAct.setTabBarVisible(true)
                mainAct.requestedOrientation = 1
                val mainWindow = mainAct.window
                val flag2 = ViewUtils.isKeyboardShown(mainWindow)
                if (flag2) {
                    ViewUtils.hideKeyboard(activity.window)
                }
            }
        }
        if (!startupDone) {
            startupDone = true
            MainScope().launch(block = SaveBitmapCoroutine(this, null))
        }
    }

    /**
     * fromPushBack is set even for about:blank, which then returns before any view change.
     * Otherwise it clears the page's sniffer lists and leaves the home view (attaching the browser
     * page to flWeb) if needed. A non-empty title also updates the top bar and the download badge.
     */
    fun showWebPage(title: String) {
        MainActivity.fromPushBack = true
        if (title == "about:blank") return
        updateEmptyState()
        VideoSniffer.pageEntries.clear()
        VideoSniffer.pageRecords.clear()

        if (binding.webHomeView.visibility == View.VISIBLE) {
            pageEntered = true
            Analytics.logEvent("Kib_Brow_pg_enter")
            binding.webHomeView.visibility = View.GONE
            binding.rlWeb.visibility = View.VISIBLE
            TabManager.browserPage?.attachToContainer(binding.flWeb)
            tabShown = true
            binding.bottomNaviBar.setTabCount(TabManager.nextTabId.toString())
        } else {
            if (!tabShown) {
                TabManager.browserPage?.attachToContainer(binding.flWeb)
                tabShown = true
                binding.bottomNaviBar.setTabCount(TabManager.nextTabId.toString())
            }
        }
        if (title.length != 0) {
            binding.topNaviBar.setTitle(title)
            // Look up a known site whose domain matches the page in either direction
            var siteName = ""
            // The first entry whose domain contains the title, or is contained in it (ignoring
            // case), wins. Example: the title "m.example.com/v" matches the domain "example.com".
            // The name is used, falling back to the domain.
            synchronized(VideoSniffer.lock) {
                for (entry in VideoSniffer.siteEntries) {
                    val domain = entry.domain.toString()
                    if (title.contains(domain, true) || domain.contains(title, true)) {
                        siteName = entry.name ?: entry.domain ?: ""
                        break
                    }
                }
            }
            // A matched site shows the empty badge and the download icon in place of the
            // animation, and the name is kept in lastQuery. No match hides the badge and clears
            // lastQuery.
            if (siteName.length > 0) {
                binding.tvDownloadCount.text = ""
                binding.tvDownloadCount.setBackgroundResource(2131232419)
                binding.tvDownloadCount.visibility = View.VISIBLE
                binding.ivDownload.visibility = View.VISIBLE
                binding.ivDownload.clearColorFilter()
                binding.lavDownload.visibility = View.GONE
                binding.llDownload.setBackgroundResource(2131231486)
                lastQuery = siteName
            } else {
                binding.tvDownloadCount.setBackgroundResource(2131232420)
                binding.tvDownloadCount.visibility = View.GONE
                lastQuery = ""
            }
        }
        // Zeroes the web content's margins on every call, then requests layout so the change
        // applies.
        val layoutParams = binding.llWebContent.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        binding.llWebContent.requestLayout()
        if (!isHidden) {
            (activity as? MainActivity)?.apply {
                setTabBarVisible(false)
                setLightStatusBars(!ViewUtils.isDarkMode())
            }
        }
    }

    /**
     * Acts only when VideoSniffer.videos is empty. It resets currentTab and returns the download
     * button to its plain icon.
     */
    fun updateEmptyState() {
        if (VideoSniffer.videos.size == 0) {
            currentTab = 0
            binding.spreadView.visibility = View.GONE
            binding.lavDownload.visibility = View.GONE
            binding.ivDownload.visibility = View.VISIBLE
            binding.llDownload.setBackgroundResource(2131231486)
        }
    }

    companion object {
        /**
         * A companion function, so it needs no instance. It acts on TabManager.browserPage's
         * WebView. The mask 48 is UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES. API 33+ toggles
         * algorithmic darkening, API 29–32 uses WebSettingsCompat force dark when supported, and
         * older devices are left unchanged. Errors are swallowed.
         */
        fun applyDarkMode() {
            try {
                if ((BaseApplication.getAppContext()
                        .resources.configuration.uiMode and 48) == 32
                ) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        val b = TabManager.browserPage
                        b?.webView?.settings?.let { settings ->
                            settings.isAlgorithmicDarkeningAllowed = true
                        }
                    } else if (Build.VERSION.SDK_INT >= 29
                        && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
                    ) {
                        val b = TabManager.browserPage
                        val settings = b?.webView?.settings
                        if (settings != null) {
                            WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
                            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                                // Throws where the strategy is unsupported; the catch below only
                                // skips this step.
                                WebSettingsCompat.setForceDarkStrategy(
                                    settings,
                                    WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
                                )
                            }
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= 33) {
                    val b = TabManager.browserPage
                    b?.webView?.settings?.let { settings ->
                        settings.isAlgorithmicDarkeningAllowed = false
                    }
                } else if (Build.VERSION.SDK_INT >= 29
                    && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
                ) {
                    val b = TabManager.browserPage
                    val settings = b?.webView?.settings
                    if (settings != null) {
                        WebSettingsCompat.setForceDark(
                            settings,
                            WebSettingsCompat.FORCE_DARK_OFF
                        )
                    }
                }
            } catch (_: Throwable) {
            }
        }
    }
}
