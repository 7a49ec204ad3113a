/*
 * Shows one news article in a ScrollAwareWebView, identified by an ID or URL taken from saved
 * state or the intent, and finishes at once when it has neither. onCreateCustom configures the
 * WebView and its dark mode. onAfterCreate binds the title-bar and more-button clicks, then calls
 * loadNews, which puts the screen into LOADING and either starts fetchNewsDetail or, when offline,
 * runs NetworkStatusCheck. setLoadState is the single switch between the loading animation, the
 * lazily inflated no-network view and the more button. Leaving goes through showBackAdOrFinish,
 * which runs the Back interstitial flow on its first call and finishes on any later call.
 */
package com.peldevo.web.smart.browser.ui.news

import app.analytics3.Analytics
import analytics.ReadySignal
import ads.AdController
import anim.MoreButtonAnimatorListener
import app.ui.BaseActivity
import app.core.AdUtils
import scan.result.DeferredActivityTask
import app.webview.WebViewManager
import app.ui.binding.NewsDetailBinding
import app.ui.binding.NewsNoNetworkBinding
import flags.NewsFlagInitializer
import app.history.recordNewsView
import app.history.LoadHistoryCoroutine
import app.history.MenuPopupWindow
import app.history.NetworkStatusCheck
import app.history.NewsDetailClickHandler
import app.history.ProgressChromeClient
import app.history.ReadyObserver
import history.TwitterVideoJob
import app.history.UrlLoadingClient
import initializers.ActivityFlagInitializer
import state.LoadState
import tracker.ActivityTracker
import app.billing.DefaultBrowserHelper
import app.billing.Prefs
import app.billing.ScreenUtils
import app.billing.cancelAnimatorSet
import app.billing.LaunchHelper.Companion.isNetworkAvailable
import util.playLottieAnimation
import app.billing.LaunchHelper
import app.news.HistoryViewModel
import app.view.click as bindClick
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.webkit.WebSettings

class NewsDetailActivity : BaseActivity<NewsDetailBinding>(), TwitterVideoJob {

    /**
     * Holds lastId, the article ID; the viewModels() delegate keeps it across configuration
     * changes.
     */
    val viewModel: HistoryViewModel by viewModels()

    /**
     * Refreshed by every loadNews call; it is not updated while the page is open.
     */
    var isConnected: Boolean = false

    /**
     * Inflated from viewStub only on the first ERROR state; every other state checks isInitialized
     * before touching it.
     */
    lateinit var newsNoNetworkBinding: NewsNoNetworkBinding

    /**
     * The article URL that onBackPressed compares against the WebView's page; it is also written
     * to saved state.
     */
    @JvmField
    var currentUrl: String? = null

    /**
     * onDestroy dismisses it only if it is still showing.
     */
    var morePopup: MenuPopupWindow? = null
    /** The report sheet that the more menu's entry opens (MenuItemClickAction). */
    val lazyUnused = lazy { app.history.InputDialogFragment() }

    /** Guards against showing the Back interstitial more than once per visit. */
    private var backAdShown = false

    /**
     * Read from the intent on create and again in onNewIntent; it is passed to the Back
     * interstitial as forceShow.
     */
    @JvmField
    var pushTo = false

    /**
     * The running LoadHistoryCoroutine; it is cancelled on back and on destroy.
     */
    private var loadJob: Job? = null
    /**
     * The three lazy flags are computed on first read and stay fixed for this activity instance.
     */
    val detailFlag: Boolean by lazy(NewsFlagInitializer(17))
    val isHomeHidden: Boolean by lazy(ActivityFlagInitializer(this, 9))
    val isPreview: Boolean by lazy(NewsFlagInitializer(18))

    /**
     * Uses elapsedRealtime, a monotonic clock that includes sleep, so differences taken from it
     * are durations, not wall-clock times.
     */
    var startTimeMillis: Long = 0L

    override fun inflateBinding(): NewsDetailBinding = NewsDetailBinding.inflate(layoutInflater)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateCustom(savedInstanceState: Bundle?) {
        // Runs on every create, including recreation after a configuration change.
        DefaultBrowserHelper.incrementCount()
        // A recreated activity may show the Back interstitial again.
        backAdShown = false
        startTimeMillis = SystemClock.elapsedRealtime()

        // Restore the article ID and URL from the saved state, else take them from the intent.
        viewModel.lastId = savedInstanceState?.getLong(EXTRA_NEWS_ID)
            ?: intent.getLongExtra(EXTRA_NEWS_ID, -1L)
        // Saved state takes priority for the URL. For the ID, Bundle.getLong returns 0 for a
        // missing key, so the intent is read only when there is no saved state at all.
        currentUrl = savedInstanceState?.getString(EXTRA_NEWS_URL)
            ?: intent.getStringExtra(EXTRA_NEWS_URL)

        // -1L is the intent default, so this case means the intent carried no ID and no usable
        // URL.
        if (viewModel.lastId == -1L && currentUrl.isNullOrEmpty()) {
            // Neither ID nor URL is available: nothing to display.
            finish()
            return
        }

        // Not restored from saved state; only the intent supplies it.
        pushTo = intent.getBooleanExtra(EXTRA_PUSH_TO, false)
        // Apply the current system dark/light mode to the WebView
        applyDarkMode()

        binding.apply {
            val newsWebViewClient = UrlLoadingClient()
            webView.apply {
                webViewClient = newsWebViewClient
                with(settings) {
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    defaultTextEncodingName = "UTF-8"
                    loadWithOverviewMode = true
                    mediaPlaybackRequiresUserGesture = true
                    domStorageEnabled = true
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    setSupportZoom(true)
                    allowContentAccess = true
                    allowFileAccess = false
                    useWideViewPort = true
                    displayZoomControls = false
                    builtInZoomControls = true

                    // The stored index must be within TEXT_SCALES; it defaults to 2. The scale
                    // becomes a percentage, so 1.2 would give a textZoom of 120.
                    val scale = WebViewManager.TEXT_SCALES[Prefs.getInt("KEY_CONFIG_TEXT_SIZE", 2)]
                    textZoom = (scale * 100).toInt()
                }

                webChromeClient = ProgressChromeClient(this@NewsDetailActivity, 0)
            }

            // The observer is registered with this activity as owner, so it is tied to this
            // activity's lifecycle.
            AdUtils.getNamedLock(ReadySignal::class.java.name).observe(this@NewsDetailActivity, ReadyObserver(0))

            // Observe scroll events to auto-hide the floating more button
            binding.webView.setOnScrollListener(this@NewsDetailActivity)
        }
    }

    override fun onAfterCreate() {
        // This is the same guard as in onCreateCustom, so no clicks are bound and no load starts
        // for an activity with no article.
        if (viewModel.lastId == -1L && currentUrl.isNullOrEmpty()) {
            finish()
            return
        }

        with(binding) {
            ivTitleBack.bindClick(NewsDetailClickHandler(this@NewsDetailActivity, 1))

            // The home button is removed if either intent extra is true or if isHomeHidden is set.
            if (intent.getBooleanExtra(EXTRA_NEWS_END, false) || intent.getBooleanExtra(EXTRA_NEWS_DO_NOT_SHOW_HOME, false) == true || isHomeHidden) {
                ivTitleHome.visibility = View.GONE
            } else {
                ivTitleHome.bindClick(NewsDetailClickHandler(this@NewsDetailActivity, 2))
            }

            ivTitleMore.bindClick(NewsDetailClickHandler(this@NewsDetailActivity, 3))
            btnMore.bindClick(NewsDetailClickHandler(this@NewsDetailActivity, 4))
        }

        // This is the first load; the refresh handler bound in the ERROR state is another entry
        // point.
        loadNews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null values are skipped, and onCreateCustom then falls back as described there.
        viewModel.lastId?.let { outState.putLong(EXTRA_NEWS_ID, it) }
        currentUrl?.let { outState.putString(EXTRA_NEWS_URL, it) }
    }

    @Suppress("NewApi")
    @SuppressLint("RequiresFeature")
    fun applyDarkMode() {
        val container = binding.webView
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        try {
            if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        container.settings.isAlgorithmicDarkeningAllowed = true
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                            WebSettingsCompat.setForceDark(container.settings, WebSettingsCompat.FORCE_DARK_ON)

                            if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
                                // When forced dark, a page's own dark theme takes priority over
                                // the WebView's automatic darkening.
                                WebSettingsCompat.setForceDarkStrategy(
                                    container.settings,
                                    WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
                                )
                            }
                        }
                    }
                }
            } else {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        container.settings.isAlgorithmicDarkeningAllowed = false
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                            WebSettingsCompat.setForceDark(container.settings, WebSettingsCompat.FORCE_DARK_OFF)
                        }
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyDarkMode()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the flag is refreshed; the article shown stays the same.
        pushTo = intent.getBooleanExtra(EXTRA_PUSH_TO, false)
    }

    /**
     * An empty page, or one with no history, goes straight to showBackAdOrFinish. Otherwise the
     * WebView goes back while its page differs from currentUrl. For example, with currentUrl A and
     * page B, currentUrl becomes B and the WebView returns to A.
     */
    override fun onBackPressed() {
        val url = binding.webView.url

        if (url.isNullOrEmpty()) {
            showBackAdOrFinish(false)
            return
        }

        if (binding.webView.canGoBack()) {
            if (binding.webView.url != currentUrl) {
                currentUrl = binding.webView.url
                binding.webView.goBack()
            } else {
                showBackAdOrFinish(false)
            }
        } else {
            showBackAdOrFinish(false)
        }
    }

    override fun onDestroy() {
        // Cancelled first so the load coroutine stops before the WebView it uses is destroyed.
        loadJob?.cancel()
        // Tear the WebView down explicitly before the activity is released.
        runCatching {
            binding.webView.apply {
                // The scroll listener is detached first, so the WebView no longer reaches back
                // into this activity.
                setOnScrollListener(null)
                stopLoading()
                clearHistory()
                clearCache(true)
                removeAllViews()
                destroy()
            }
        }.onFailure { it.printStackTrace() }
        morePopup?.takeIf { it.isShowing }?.dismiss()
        moreButtonAnimator?.cancelAnimatorSet()
        scrollHideJob?.cancel()
        super.onDestroy()
    }

    fun loadNews() {
        isConnected = isNetworkAvailable(this)

        // The loading state comes before the connectivity branch, so both paths start from the
        // spinner.
        setLoadState(LoadState.LOADING)

        if (isConnected) {
            fetchNewsDetail()
        } else {
            // Offline, the load is handed to NetworkStatusCheck in lifecycleScope, which cancels
            // it when the activity is destroyed.
            lifecycleScope.launch { NetworkStatusCheck(this@NewsDetailActivity).invoke() }
        }
    }

    fun fetchNewsDetail() {
        // Recorded in ScreenUtils.scope, so cancelling this activity's lifecycleScope or loadJob
        // does not stop it. It is skipped when lastId is null.
        viewModel.lastId?.let { entryId -> ScreenUtils.scope.launch { recordNewsView(entryId) } }

        // Each call replaces the stored handle without cancelling any earlier job.
        loadJob = lifecycleScope.launch(Dispatchers.Main) { LoadHistoryCoroutine(this@NewsDetailActivity).invoke() }
    }

    fun showBackAdOrFinish(fromOnBackPressedCallback: Boolean) {
        // Cancelled on every exit path, whether or not an ad follows.
        loadJob?.cancel()

        // This is any call after the first one in a visit. A call that is not from the back
        // callback reopens NewsListActivity if ActivityTracker has none, then finishes.
        if (backAdShown) {
            if (!fromOnBackPressedCallback) {
                if (!ActivityTracker.contains(NewsListActivity::class.java)) {
                    startActivity(Intent(this, NewsListActivity::class.java))
                }
            }
            finish()
            return
        }

        // isPreview chooses between the two ad unit names.
        val unitId = if (isPreview) "Ad_News_preview_back_insert" else "Ad_News_Back_Insert"
        // Set before the ad flow starts, so a second back press during the ad takes the finish
        // branch.
        backAdShown = true

        // runWithProgress receives the interstitial request and a DeferredActivityTask carrying
        // the same unit id and the callback flag.
        LaunchHelper.runWithProgress(
            supportFragmentManager,
            AdController.showInsert(this, unitId,
                forceShow = pushTo, skipFirst = true),
            DeferredActivityTask(this, unitId, fromOnBackPressedCallback))
    }

    /**
     * LOADING and the two detail states log an Analytics event. BLANK and any unlisted state
     * change nothing. NORMAL finishes the activity.
     */
    fun setLoadState(status: LoadState) {
        when (status) {
            LoadState.LOADING -> {
                Analytics.logEvent("Kib_News_view_loading")
                binding.btnMore.visibility = View.GONE
                // Hides the more button and stops any animation or scroll job that could bring it
                // back during loading.
                moreButtonAnimator?.cancelAnimatorSet()
                scrollHideJob?.cancel()
                binding.clLoading.visibility = View.VISIBLE
                binding.lottieLoading.playLottieAnimation()
                if (::newsNoNetworkBinding.isInitialized) {
                    newsNoNetworkBinding.llNewsNoNetwork.visibility = View.GONE
                }
            }
            LoadState.BLANK -> Unit
            LoadState.ERROR -> {
                // The stub is inflated only once, because a ViewStub cannot be inflated twice.
                // Later errors reuse the binding and its refresh click.
                if (!::newsNoNetworkBinding.isInitialized) {
                    val binding = with(binding) { NewsNoNetworkBinding.bind(viewStub.inflate()) }
                    with(binding) {
                        titleBar.tvRefresh.bindClick(NewsDetailClickHandler(this@NewsDetailActivity, 0))
                    }
                    newsNoNetworkBinding = binding
                }
                newsNoNetworkBinding.llNewsNoNetwork.visibility = View.VISIBLE
                binding.clLoading.visibility = View.GONE
                // Stop the loading animation if it is still running
                try {
                    // Checked and guarded, so an animation that is not running, or a failing
                    // cancel, does not break the error view.
                    if (binding.lottieLoading.isAnimating) {
                        binding.lottieLoading.cancelAnimation()
                    }
                } catch (ignored: Throwable) {
                }
            }
            LoadState.NORMAL -> {
                finish()
            }
            // DETAIL: the article's page is loading in the WebView (LoadNewsCoroutine), which shows its own progress.
            LoadState.SHOW_VIEW_MORE, LoadState.DETAIL -> {
                Analytics.logEvent("Kib_News_view_detail")
                if (::newsNoNetworkBinding.isInitialized) {
                    newsNoNetworkBinding.llNewsNoNetwork.visibility = View.GONE
                }
                // The more button pops in each time a detail state is entered.
                showMoreButtonAnimation()
                binding.clLoading.visibility = View.GONE
                // Stop the loading animation if it is still running
                try {
                    if (binding.lottieLoading.isAnimating) {
                        binding.lottieLoading.cancelAnimation()
                    }
                } catch (ignored: Throwable) {
                }
            }
            // The other states leave the page as it is.
            else -> Unit
        }
    }

    /**
     * Cancelled, along with scrollHideJob, when loading starts, on every scroll and on destroy.
     */
    var moreButtonAnimator: AnimatorSet? = null
    var scrollHideJob: Job? = null

    /** A second after the page stopped scrolling (ScrollAwareWebView's delayed task): the more button pops in again. */
    fun onWebViewScrolled() = showMoreButtonAnimation()

    /**
     * Makes the button visible first, then scales it in from 0 to 1 on both axes together over 300
     * ms. Each call builds a new AnimatorSet.
     */
    fun showMoreButtonAnimation() {
        binding.btnMore.visibility = View.VISIBLE
        val animX = ObjectAnimator.ofFloat(binding.btnMore, "scaleX", 0f, 1f).setDuration(300)
        val animY = ObjectAnimator.ofFloat(binding.btnMore, "scaleY", 0f, 1f).setDuration(300)
        AnimatorSet().apply {
            playTogether(animX, animY)
            addListener(MoreButtonAnimatorListener(this@NewsDetailActivity, 1))
            start()
        }
    }


    companion object {
        const val STABILITY_FLAGS = 0

        /**
         * The same keys are used for intent extras and for saved state.
         */
        const val EXTRA_NEWS_ID = "NEWS_ID"
        const val EXTRA_NEWS_URL = "NEWS_URL"
        const val EXTRA_NEWS_END = "NEWS_END"
        const val EXTRA_NEWS_DO_NOT_SHOW_HOME = "NEWS_DO_NOT_SHOW_HOME"
        const val EXTRA_PUSH_TO = "PUSH_TO"
    }
}
