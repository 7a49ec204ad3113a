/*
 * Shows a news list for one selected article id, pages it through a scroll listener and keeps a
 * banner ad refreshed. onAfterCreate relies on onCreateCustom having set selectedId, and it
 * registers its LiveData observers before it starts the article and list loads. Results flow from
 * ArticleViewModel into NewsAdapter: new row batches go to addItems, the loaded article replaces
 * the row with the same url, and a pending index is scrolled to once loading ends. refreshBanner,
 * scheduleAdLoad and onResume share the banner state through lastAdLoadTime, adLoadJob and the
 * deferral flags.
 */
package app.history

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearSmoothScroller
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity
import com.peldevo.web.smart.browser.ui.news.NewsMidActivity
import ads.AdController
import app.ads3.BannerAdController
import app.adapters.News
import app.analytics3.ActivityResumedEvent
import app.analytics3.ActivityStartedEvent
import app.analytics3.ActivityStoppedEvent
import common.AppScope
import app.billing.DefaultBrowserHelper
import app.billing.LaunchHelper
import app.billing.Prefs
import app.core.AdUtils
import app.news.ArticleViewModel
import app.news.bean.NewsItem
import app.news.list.NewsAdapter
import app.search.FunctionObserverWrapper
import app.ui.BaseActivity
import app.ui.binding.NewsReaderBinding
import app.ext.setOnClick
import app.web.WebSourceAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class NewsReaderActivity : BaseActivity<NewsReaderBinding>() {
    private val viewModel: ArticleViewModel by viewModels()
    private val pendingItems by lazy { ArrayList<Any>() }
    private val adapter: NewsAdapter by lazy { NewsAdapter(::openNewsDetail) }
    /** The report sheet that the more menu's entry opens (MenuItemClickAction). */
    val lazyDefault = lazy { InputDialogFragment() }
    /**
     * Index to scroll to and highlight after the next load ends; INITIAL_VALUE, which is 0, means
     * no target, so row 0 is never a target on that path.
     */
    private var pendingScrollIndex = INITIAL_VALUE
    /**
     * Set when a detail is opened with isEndFlag; onResume consumes it once to scroll row 2 to the
     * top.
     */
    private var shouldScrollOnResume = false
    private var retryCount = 0
    /**
     * Set by loadNews and cleared when the status turns FAILED or SUCCESS or when new rows arrive.
     */
    var loadingMore = false
    private var isResumed = false
    private var bannerRequested = false
    private var adLoadJob: Job? = null
    /**
     * elapsedRealtime of the last banner request; it stays 0 until the first request, so once the
     * device has been up more than 20 s, onResume computes a negative remaining time and the first
     * load runs at once.
     */
    var lastAdLoadTime = 0L
    private var bannerController: BannerAdController? = null
    /**
     * True while a banner request is owed: it starts true, is set when refreshBanner skips while
     * paused or while AdController.adEnabledFlag is set, and stays true when a request yields no
     * controller.
     */
    private var bannerDeferredUntilActive = true
    /**
     * Cleared by the VIP branch of refreshBanner or through bannerAllowed; while it is false,
     * onResume restarts a running refresh loop at once.
     */
    private var bannerAllowedForCurrentContent = true

    /** The banner controller and the banner flag under the names the banner callback (WebSourceAdapter) uses. */
    var bannerAdController: BannerAdController?
        get() = bannerController
        set(value) { bannerController = value }
    var bannerAllowed: Boolean
        get() = bannerAllowedForCurrentContent
        set(value) { bannerAllowedForCurrentContent = value }

    /**
     * Keeps the banner container and its separator line visible or hidden together.
     */
    fun setBannerVisible(visible: Boolean) {
        binding.rlBanner.visibility = if (visible) View.VISIBLE else View.GONE
        binding.vBannerLine.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun inflateBinding(): NewsReaderBinding {
        return NewsReaderBinding.inflate(layoutInflater)
    }

    override fun onAfterCreate() {

        // -1 marks a missing id; finishing here returns before any observer is registered or load
        // started.
        if (viewModel.selectedId == -1L) {
            finish()
            return
        }
        // Signals published under the analytics event class names drive the banner: a started
        // event refreshes it, a resumed event rebinds every row, and a stopped event ends the
        // refresh loop.
        AdUtils.getNamedLock(ActivityStartedEvent::class.java.name).observe(this, Observer<Any?> {
            refreshBanner(false)
        })
        AdUtils.getNamedLock(ActivityResumedEvent::class.java.name).observe(this, Observer<Any?> {
            adapter.notifyDataSetChanged()
        })
        AdUtils.getNamedLock(ActivityStoppedEvent::class.java.name).observe(this, Observer<Any?> {
            adLoadJob?.cancel()
        })

        binding.fabUp.setOnClick { binding.recyclerView.scrollToPosition(0) }
        binding.ivTitleBack.setOnClick { showInterstitialThenFinish(false) }
        // The home button is hidden when the screen is opened with NEWS_END or
        // NEWS_DO_NOT_SHOW_HOME; otherwise it finishes directly, unlike back, which goes through
        // the interstitial.
        if (
            intent.getBooleanExtra("NEWS_END", false)
            || intent.getBooleanExtra("NEWS_DO_NOT_SHOW_HOME", false)
        ) {
            binding.ivTitleHome.visibility = View.GONE
        } else {
            binding.ivTitleHome.setOnClick {
                this.finish()
            }
        }


        binding.ivTitleMore.setOnClick {
            // With a null selectedId the click does nothing and no menu is shown.
            val newsId = viewModel.selectedId ?: return@setOnClick
            // The menu has a single entry, so position 0 is the only case handled.
            val menuItems = arrayListOf(
                getString(R.string.retry_btn),
            )
            val menuPopup = MenuPopupWindow(this, menuItems)
            // 设置弹窗选中监听
            menuPopup.onSelectedListener = { _, position ->
                when (position) {
                    // Retry records the view again on the app-wide scope and repeats the current
                    // query with progress shown.
                    0 -> {
                        //重试
                        AppScope.scope.launch { recordNewsView(newsId) }
                        viewModel.search(viewModel.query, true)
                    }
                }

            }
            menuPopup.showAnchoredTo(it)

        }

        // submitList needs a new list, so the items are copied and the row with the same url is
        // replaced by the detail, marked as shown (a list row, a NewsItem, keeps its type).
        viewModel.detailLiveData.observe(this, FunctionObserverWrapper(4, { detail ->
            val list = adapter.items.toMutableList()
            // A row may be a NewsItem wrapping a News or a bare News, and the url is compared
            // through either; with rows [ad, NewsItem(url A), News(url B)] and a detail with url
            // B, foundIndex is 2 and that bare News is replaced by the detail.
            val foundIndex = list.indexOfFirst { ((it as? NewsItem)?.news ?: it as? News)?.getUrl() == detail.getUrl() }
            if (foundIndex >= 0) {
                detail.isShowed = true
                list[foundIndex] = (list[foundIndex] as? NewsItem)?.let { NewsItem(detail, it.viewType) } ?: detail
                adapter.submitList(list)
            } else {
                // With no match the list is left unchanged and only rebound; the resultLiveData
                // observer posts the article again after new rows arrive.
                adapter.notifyDataSetChanged()
            }
        }))

        // Failure and success both stop the spinner and clear loadingMore, while LOADING only
        // shows the spinner; success also resets retryCount.
        viewModel.statusLiveData.observe(this, FunctionObserverWrapper(4, { st ->
            when (st) {
                ArticleViewModel.DetailStatus.LOADING -> {
                    binding.swipeRefresh.setRefreshing(true)

                }

                ArticleViewModel.DetailStatus.FAILED -> {
                    binding.swipeRefresh.setRefreshing(false)
                    loadingMore = false
                }

                ArticleViewModel.DetailStatus.SUCCESS -> {
                    loadingMore = false
                    retryCount = 0
                    binding.swipeRefresh.setRefreshing(false)
                }

                else -> {}
            }
        }))

        // The scroll and highlight run once per pending index, and only when loading has ended,
        // the article is not reported invisible and an index other than INITIAL_VALUE is waiting;
        // a null article does not block them, and the index is reset first so a later load does
        // not repeat it.
        viewModel.loadingLiveData.observe(this, FunctionObserverWrapper(4, { isLoading ->
            if (isLoading == null) return@FunctionObserverWrapper
            if (isLoading) {
                return@FunctionObserverWrapper
            }
            if (viewModel.getDetail()?.inTheVisible() == false) {
                return@FunctionObserverWrapper
            }
            val position = pendingScrollIndex
            if (position == INITIAL_VALUE) {
                return@FunctionObserverWrapper
            }
            pendingScrollIndex = INITIAL_VALUE
            binding.recyclerView.smoothScrollToPosition(position)
            adapter.setTargetLoadedHighlightIndex(position)
            adapter.notifyItemChanged(position)
        }))


        // The value is cast to the batch of new rows and handed to addItems; a null value is
        // ignored.
        viewModel.resultLiveData.observe(this, FunctionObserverWrapper(4, { errorMessage ->
            if (errorMessage == null) return@FunctionObserverWrapper
            adapter.addItems(errorMessage as List<Any?>)
            // An article loaded before these rows came is matched against them too.
            viewModel.getDetail()?.let { viewModel.detailLiveData.value = it }
            binding.swipeRefresh.setRefreshing(false)
            loadingMore = false
        }))

        // The adapter keeps this activity until onDestroy clears it.
        adapter.setActivity(this)
        // Show refreshing until the first load completes
        binding.swipeRefresh.setRefreshing(true)

        // Trigger load after observers are registered to avoid early callbacks missing
        viewModel.selectedId?.let { newsId ->
            AppScope.scope.launch { recordNewsView(newsId) }
        }
        // The article loads on the IO dispatcher in the view model's scope while loadNews starts
        // the list request alongside it.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.loadDetail() }
        loadNews(true)
    }

    /**
     * A saved id takes precedence over the intent, so a recreated screen keeps its article; -1
     * from the intent marks a missing id and finishes early.
     */
    override fun onCreateCustom(savedInstanceState: Bundle?) {
        DefaultBrowserHelper.incrementCount()
        viewModel.selectedId = savedInstanceState?.getLong("NEWS_ID") ?: intent.getLongExtra("NEWS_ID", -1L)
        if (viewModel.selectedId == -1L) {
            finish()
            return
        }
        with(binding) {
            recyclerView.adapter = adapter
            recyclerView.addOnScrollListener(PaginationScrollListener(this@NewsReaderActivity))
            swipeRefresh.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(swipeRefresh.context, R.color.swipeRefreshBackground),
            )
            swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(swipeRefresh.context, R.color.colorPrimary),
            )
            // Pull to refresh reloads the list from the start with progress shown.
            swipeRefresh.setOnRefreshListener { loadNews(true) }
        }
    }

    /**
     * Ads held by the adapter are destroyed and its activity reference cleared, and the loop is
     * cancelled and the banner controller released, before the base teardown runs.
     */
    override fun onDestroy() {
        adapter.let {
            it.loadedAds?.forEach { ad -> ad?.destroy() }
            it.setActivity(null)
        }
        viewModel.detailLiveData.removeObserver(FunctionObserverWrapper(4, { }))
        viewModel.statusLiveData.removeObserver(FunctionObserverWrapper(4, { }))
        viewModel.loadingLiveData.removeObserver(FunctionObserverWrapper(4, { }))
        viewModel.resultLiveData.removeObserver(FunctionObserverWrapper(4, { }))

        adLoadJob?.cancel()
        bannerController?.release()
        super.onDestroy()
    }

    override fun onBackPressed() {
        showInterstitialThenFinish(false)
    }

    /**
     * A normal open goes to NewsMidActivity when the DPLK preference is on and to
     * NewsDetailActivity otherwise; an end-of-list open always uses NewsDetailActivity and also
     * arms the scroll on resume. For example, isEndFlag false with DPLK true opens
     * NewsMidActivity.
     */
    fun openNewsDetail(newsAdapter: NewsAdapter, newsItem: News?, isEndFlag: Boolean) {
        if (isEndFlag) {
            shouldScrollOnResume = true
        }
        // A null item still arms the scroll flag but opens nothing.
        newsItem?.let {
            val context = newsAdapter.context
            val status = if (!isEndFlag) {
                val splitScreen = Prefs.getBoolean("DPLK", false)
                if (splitScreen) {
                    NewsMidActivity::class.java
                } else {
                    NewsDetailActivity::class.java
                }
            } else {
                NewsDetailActivity::class.java
            }
            val detailIntent = Intent(context, status)
            val newsId = it.newsId
            AppScope.scope.launch { recordNewsView(newsId) }
            // The shared News object is marked read in place before the detail screen starts.
            it.isRead = true
            detailIntent.putExtra("NEWS_ID", it.newsId)
            detailIntent.putExtra("NEWS_URL", it.linkPath)
            detailIntent.putExtra("illafisdvkue", true)
            startActivity(detailIntent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getLongExtra("NEWS_ID", -1L)
    }

    /**
     * onResume rebuilds the refresh loop from lastAdLoadTime, so the 20 s rhythm continues from
     * the last request rather than restarting.
     */
    override fun onPause() {
        super.onPause()
        // Stop any background ad loading job when paused
        adLoadJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        AdController.preloadBanner()
        adapter.let {
            try {
                // Time left until the next 20s banner refresh is due
                val elapsed = 20000L - (SystemClock.elapsedRealtime() - lastAdLoadTime)
                // With no live loop, one is started for the remaining time; otherwise the running
                // loop is replaced only when a refresh is overdue, owed or disallowed, by an
                // immediate refresh followed by a fresh 20 s wait.
                if (adLoadJob == null || !adLoadJob!!.isActive) {
                    scheduleAdLoad(elapsed)
                } else {
                    val shouldRequest = elapsed <= 0L || bannerDeferredUntilActive || !bannerAllowedForCurrentContent
                    if (shouldRequest) {
                        adLoadJob?.cancel()
                        // immediate refresh
                        refreshBanner(false)
                        // schedule next after 20s
                        scheduleAdLoad(20000L)
                    }
                }
            } catch (e: Throwable) {
                e.message
            }
        }

        // Runs once after returning from an end-of-list open: with more than 3 rows, row 2 is
        // smooth-scrolled until it snaps to the top of the list.
        if (shouldScrollOnResume) {
            shouldScrollOnResume = false
            if (adapter.itemCount > 3) {
                val scroller = object : LinearSmoothScroller(this) {
                    override fun getVerticalSnapPreference(): Int {
                        return SNAP_TO_START
                    }
                }
                scroller.targetPosition = 2
                binding.recyclerView.layoutManager?.startSmoothScroll(scroller)
            }
        }
    }

    /**
     * Only a non-null id is saved, and onCreateCustom prefers it over the intent on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.selectedId?.let {
            outState.putLong("NEWS_ID", it)
        }
    }

    /**
     * Reloads the news list from the start.
     */
    fun loadNews(showProgress: Boolean) {
        // loadingMore stays true until the status or result observer clears it; the empty query
        // goes to ArticleViewModel.search together with showProgress.
        loadingMore = true
        viewModel.search("", showProgress)
    }



    /**
     * 从 adapter 的可变 items 中移除指定 id 对应的项，并重新 submit 列表到 adapter。
     * 用于在只需要删除新闻项时提供统一入口。
     */
    fun removeNewsById(id: Int) {
        // The work is done on a copy because submitList needs a new list, and the Int id is
        // widened to Long for the comparison. Only the first matching row is removed, and a
        // missing id still resubmits the unchanged copy.
        val latestItem = adapter.items.toMutableList()
        val pos = latestItem.indexOfFirst { ((it as? NewsItem)?.news ?: it as? News)?.newsId == id.toLong() }
        if (pos != -1) latestItem.removeAt(pos)
        adapter.submitList(latestItem)
    }



    /**
     * The screen finishes only from the callback handed to LaunchHelper.runWithProgress along with
     * AdController.showInsert for this placement, not directly.
     */
    fun showInterstitialThenFinish(fromBack: Boolean) {
        val scope = supportFragmentManager
        val target = this@NewsReaderActivity
        val position = "Ad_News_preview_back_home_insert"
        val deferInterstitial = true
        LaunchHelper.runWithProgress(
            scope, AdController.showInsert(target, position, true, false, null, deferInterstitial), {
                finish()
            })
    }

    /**
     * The checks run in order and the first that applies returns: a finishing screen, a VIP user,
     * an ad SDK that is not initialized, a paused screen, and AdController.adEnabledFlag. Except
     * for VIP, these only show or hide the existing banner, and the last two also mark a request
     * as owed. Only past all of them is a banner requested.
     */
    fun refreshBanner(force: Boolean) {
        try {
            if (this@NewsReaderActivity.isFinishingOrDestroyed) return
            // Banners are hidden for a VIP user (USER_LEVEL above 0)
            if (Prefs.getInt("USER_LEVEL", 0) > 0) {
                binding.rlBanner.visibility = View.GONE
                binding.vBannerLine.visibility = View.GONE
                bannerAllowedForCurrentContent = false
                return
            }
            // Ad SDK not ready: only show an already loaded banner
            if (!BaseApplication.adSdkInitialized) {
                val hasAd = bannerController != null
                binding.rlBanner.visibility = if (hasAd) View.VISIBLE else View.GONE
                binding.vBannerLine.visibility = if (hasAd) View.VISIBLE else View.GONE
                return
            }
            // Not in the foreground: keep the current banner and mark a request as pending
            if (isPaused) {
                val hasAd = bannerController != null
                binding.rlBanner.visibility = if (hasAd) View.VISIBLE else View.GONE
                binding.vBannerLine.visibility = if (hasAd) View.VISIBLE else View.GONE
                bannerDeferredUntilActive = true
                return
            }
            if (AdController.adEnabledFlag) {
                val hasAd = bannerController != null
                binding.rlBanner.visibility = if (hasAd) View.VISIBLE else View.GONE
                binding.vBannerLine.visibility = if (hasAd) View.VISIBLE else View.GONE
                bannerDeferredUntilActive = true
                return
            }

            bannerRequested = true
            bannerDeferredUntilActive = false
            // The previous time is captured before now is stamped, and WebSourceAdapter receives
            // it, so the callback sees when the prior load happened.
            val lastLoadTime = lastAdLoadTime
            lastAdLoadTime = SystemClock.elapsedRealtime()
            // The banner is shown first and then corrected once the controller result is known.
            binding.rlBanner.visibility = View.VISIBLE
            binding.vBannerLine.visibility = View.VISIBLE
            bannerAllowedForCurrentContent = true
            val controller =
                AdController.showBanner(
                    this@NewsReaderActivity,
                    binding.rlBanner,
                    force,
                    WebSourceAdapter(this@NewsReaderActivity, lastLoadTime)
                    )
            // A null result keeps the earlier controller, so an old banner stays visible; only
            // when there is no controller at all is the banner hidden and a request kept owed.
            if (controller != null) bannerController = controller
            val ok = bannerController != null
            binding.rlBanner.visibility = if (ok) View.VISIBLE else View.GONE
            binding.vBannerLine.visibility = if (ok) View.VISIBLE else View.GONE
            bannerDeferredUntilActive = !ok
        } catch (t: Throwable) {
            t.message
        }
    }

    /**
     * Starts a loop only when none is live, so a call while a loop runs is ignored; the first wait
     * is delayMs and each later one is 20 s. For example, delayMs 5000 refreshes at 5 s, 25 s and
     * 45 s, until onPause, the stopped signal, onDestroy or the lifecycle scope ends it.
     */
    fun scheduleAdLoad(delayMs: Long) {
        if (adLoadJob == null || !adLoadJob!!.isActive) {
            adLoadJob = lifecycleScope.launch {
                var wait = delayMs
                while (true) {
                    delay(wait)
                    refreshBanner(false)
                    wait = 20000L
                }
            }
        }
    }



    companion object {
        /**
         * Marks that no scroll target is pending, which is the same value as row 0.
         */
        const val INITIAL_VALUE = 0
    }

}
