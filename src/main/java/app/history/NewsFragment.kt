/*
 * Shows one news category in a swipe-refreshable RecyclerView and switches between loading, empty,
 * no-network and list panels. onViewInitialized wires the recycler, the refresh gesture, the page
 * button and the "more" footer. onBindingReady subscribes to the event bus and to the view model's
 * detail stream, copies position and category into the view model, then calls refresh. refresh
 * checks connectivity and either starts a search through fetchNews or retries once in a coroutine
 * that ends in the no-network panel. The empty and no-network panels are inflated from ViewStubs
 * only on first use, so every other access checks isInitialized; onResume replays held-back ad
 * binds and retries a fetch once the network returns.
 */
package app.history

import androidx.viewbinding.ViewBindings

import androidx.core.content.ContextCompat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ads.AdController
import app.adapters.NewsCategory as CacheKey
import app.adapters.TypeOneItem
import app.billing.LaunchHelper
import app.core.AdUtils
import app.news.CategoryViewModel
import app.news.list.NewsAdapter2
import app.ui.binding.ConstraintSwitchBinding
import app.ui.binding.HistoryListBinding
import app.ui.binding.ItemBinding2
import app.ui.binding.TitleBarBinding
import app.ui.BaseBindingFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import callbacks.FragmentEventCallback
import callbacks.StatusObserverCallback
import events.NewsListEvent
import listeners.RefreshCallback
import state.LoadState
import app.ext.setOnClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Objects
import np.NPFog

class NewsFragment : BaseBindingFragment<HistoryListBinding>() {
    /**
     * Index where insertAd last placed an ad item: 1 by default, 0 when ignoreLoaded is true.
     */
    var lastAdPosition: Int = 0
    /**
     * Result of the latest connectivity check; onResume treats false as a reason to check again
     * and fetch.
     */
    var isOnline: Boolean = false
    /**
     * Both panel bindings are created only when their state is first shown, so reads elsewhere
     * must check isInitialized.
     */
    lateinit var newsListEmptyBinding: ConstraintSwitchBinding
    lateinit var newsListNoNetworkBinding: ConstraintSwitchBinding
    /**
     * onResume consumes this flag: it resets it to false and runs fetchNews once.
     */
    var pendingRefresh: Boolean = false
    /**
     * Set to true by fetchNews before each search.
     */
    var forceReload: Boolean = false
    var pendingLoad: Boolean = false
    var pageOffset = 0

    //region refs

    var position: Int? = null
    var category: CacheKey? = null
    val viewModel: CategoryViewModel by viewModels()
    /** Kept so onDestroy removes the same instance that observeForever registered. */
    private var detailObserver: Observer<Any?>? = null
    val moreFooter = lazy(ViewInitializer(this, 0))
    /**
     * Created on the first read of value; the adapter getter below casts that value to
     * NewsAdapter2.
     */
    val adapterHolder = lazy(ViewInitializer(this, 1))
    val adapter: NewsAdapter2
        get() = adapterHolder.value as NewsAdapter2

    //endregion
    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        val recycler = binding.recycler
        recycler.adapter = adapter
        recycler.addOnScrollListener(InfiniteScrollListener(this))

        val swipeRefresh = binding.swipeRefresh
        swipeRefresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(swipeRefresh.context, 2131099786),
        )
        swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(swipeRefresh.context, 2131100560),
        )
        swipeRefresh.setOnRefreshListener(RefreshCallback(swipeRefresh, 27, this))
        binding.fabPage.setOnClick(NewsFragmentAction(this, 2))
        // Reading value here creates the footer binding if that has not happened yet.
        val footer = moreFooter.value as ItemBinding2
        footer.root.isVisible = true
        footer.tvMore.setOnClick(NewsFragmentAction(this, 4))
        val onStatus = StatusObserverCallback(7, footer, this)
        // Status updates reach the footer callback only while this fragment's lifecycle is at
        // least started.
        viewModel.status.observe(this) { onStatus(it) }
    }

    //region init

    /**
     * Inflates the list layout and binds its required child views; a missing view fails with its resource name.
     */
    override fun inflateBinding(inflater: LayoutInflater): HistoryListBinding {
        val view = inflater.inflate(NPFog.d(2101684827), null, false)
        // id always holds the ID checked last, so on failure the error names the first required
        // view that is missing, in the order fabPage, recycler, svLoading, swipeRefresh, then the
        // two stubs.
        var id = 2131362796
        val fabPage = ViewBindings.findChildViewById<View>(view, 2131362796) as FloatingActionButton?
        if (fabPage != null) {
            id = 2131363740
            val recycler = ViewBindings.findChildViewById<View>(view, 2131363740) as RecyclerView?
            if (recycler != null) {
                id = 2131363888
                val svLoading = ViewBindings.findChildViewById<View>(view, 2131363888) as ScrollView?
                if (svLoading != null) {
                    id = 2131363895
                    val swipeRefresh = ViewBindings.findChildViewById<View>(view, 2131363895) as SwipeRefreshLayout?
                    if (swipeRefresh != null) {
                        id = 2131364358
                        val newsListEmpty = ViewBindings.findChildViewById<View>(view, 2131364358) as ViewStub?
                        if (newsListEmpty != null) {
                            id = 2131364361
                            val newsListNoNetwork = ViewBindings.findChildViewById<View>(view, 2131364361) as ViewStub?
                            if (newsListNoNetwork != null) {
                                return HistoryListBinding(
                                    view as ConstraintLayout,
                                    fabPage,
                                    recycler,
                                    svLoading,
                                    swipeRefresh,
                                    newsListEmpty,
                                    newsListNoNetwork,
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindingReady() {
        // The bus channel is keyed by the NewsListEvent class name and follows this fragment's
        // lifecycle.
        LiveEventBus.get<Any?>(NewsListEvent::class.java.name).observe(this, FragmentEventCallback(this, 3))
        val onDetail = NewsFragmentAction(this, 3)
        // This observer is not tied to a lifecycle, so it keeps receiving until onDestroy removes
        // it.
        detailObserver = Observer<Any?> { onDetail(it) }.also { viewModel.detail.observeForever(it) }
        viewModel.categoryPosition = position
        // A null category gives a selectedId of 0.
        viewModel.selectedId = category?.id ?: 0L
        adapter.activity = activity
        adapter.lastAdLoadTime = category?.id ?: 0L
        // The first load starts as soon as the binding is ready.
        refresh()
    }

    /**
     * Inserts a native ad item at index 0, or at index 1 when [ignoreLoaded] is false,
     * if native list ads are enabled and the feed is long enough.
     */
    fun insertAd(
        feed: List<Any>,
        ignoreLoaded: Boolean,
    ): List<Any> {
        val enabled = AdController.isAdEnabled("Ad_News_List_Native")
        // Example: with ignoreLoaded false and a two-item feed [a, b], index is 1 and 2 > 1, so
        // the result is [a, ad, b]. A one-item feed fails 1 > 1 and is returned unchanged.
        val index = if (!ignoreLoaded) 1 else 0
        if (enabled && feed.size > index) {
            // The caller's list is copied, never modified; callers get either this new list or the
            // same feed instance.
            val newList = ArrayList<Any>(feed.size + 1)
            newList.addAll(feed)
            // lastAdPosition changes only when an ad is actually inserted.
            lastAdPosition = index
            newList.add(index, TypeOneItem())
            return newList
        }
        return feed
    }

    fun refresh() {
        isOnline = LaunchHelper.isNetworkAvailable(context)
        showState(LoadState.LOADING)
        if (isOnline) {
            viewModel.reloadIfSelected()
            fetchNews()
        } else {
            // The coroutine runs in lifecycleScope, so it is cancelled if the fragment is
            // destroyed first; it checks once more and shows NO_NETWORK if still offline.
            lifecycleScope.launch {
                isOnline = LaunchHelper.isNetworkAvailable(context)
                if (isOnline) {
                    showState(LoadState.LOADING)
                    viewModel.reloadIfSelected()
                    fetchNews()
                } else {
                    showState(LoadState.NO_NETWORK)
                }
            }
        }
    }

    fun fetchNews() {
        // Resets the view model's refresh counter before each new search.
        viewModel.refreshCount = 0
        forceReload = true
        viewModel.search(null, false)
    }

    fun showState(value: LoadState) {
        Objects.toString(value)
        when (value) {
            LoadState.LOADING -> {
                // The loading view is shown on top of existing panels, which are hidden only if
                // they were already inflated.
                binding.svLoading.isVisible = true
                if (::newsListEmptyBinding.isInitialized) {
                    newsListEmptyBinding.container.isVisible = false
                }
                if (::newsListNoNetworkBinding.isInitialized) {
                    newsListNoNetworkBinding.container.isVisible = false
                }
            }

            LoadState.EMPTY -> {
                if (!::newsListEmptyBinding.isInitialized) {
                    // A ViewStub can be inflated only once; keeping the binding lets later EMPTY
                    // states reuse the same view.
                    val emptyView = binding.newsListEmpty.inflate()
                    val layout = emptyView as ConstraintLayout
                    // The image view must exist, but the binding is built from the root layout
                    // alone.
                    if (ViewBindings.findChildViewById<View>(emptyView, 2131363137) as AppCompatImageView? == null) {
                        val resourceName = emptyView.resources.getResourceName(2131363137)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }
                    newsListEmptyBinding = ConstraintSwitchBinding(layout, layout)
                }
                binding.svLoading.isVisible = false
                newsListEmptyBinding.container.isVisible = true
                if (::newsListNoNetworkBinding.isInitialized) {
                    newsListNoNetworkBinding.container.isVisible = false
                }
            }

            LoadState.NO_NETWORK -> {
                if (!::newsListNoNetworkBinding.isInitialized) {
                    val noNetworkView = binding.newsListNoNetwork.inflate()
                    val titleView = ViewBindings.findChildViewById<View>(noNetworkView, 2131362888)
                    if (titleView == null) {
                        val resourceName = noNetworkView.resources.getResourceName(2131362888)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }
                    val title = TitleBarBinding.bind(titleView)
                    val layout = noNetworkView as ConstraintLayout
                    val noNetworkBinding = ConstraintSwitchBinding(layout, title, layout, 2)
                    // The panel's refresh button is wired once, when the panel is first inflated.
                    title.tvRefresh.setOnClick(NewsFragmentAction(this, 0))
                    newsListNoNetworkBinding = noNetworkBinding
                }
                newsListNoNetworkBinding.container.isVisible = true
                binding.svLoading.isVisible = false
                if (::newsListEmptyBinding.isInitialized) {
                    newsListEmptyBinding.container.isVisible = false
                }
            }

            // LIST: the rows have come (NewsFragmentAction), and the list shows.
            LoadState.LOADED, LoadState.LIST -> {
                if (::newsListNoNetworkBinding.isInitialized) {
                    newsListNoNetworkBinding.container.isVisible = false
                }
                binding.svLoading.isVisible = false
                if (::newsListEmptyBinding.isInitialized) {
                    newsListEmptyBinding.container.isVisible = false
                }
            }
            else -> {}
        }
    }

    //endregion

    override fun onResume() {
        super.onResume()
        // The walked positions are removed only after every one binds. If any bind throws, the
        // whole list stays for the next resume.
        val pending = adapter.pendingPositions
        if (!pending.isNullOrEmpty()) {
            try {
                // A copy is walked: a bind that is held back adds its position to the list being read,
                // after the walked ones, where it stays for a later resume.
                val walked = pending.toList()
                for (position in walked) {
                    adapter.bindNativeAd(position, adapter.adSource())
                }
                // Clears exactly the first walked.size entries. Example: pending [3, 8]; if
                // binding 8 is held back it appends 8, giving [3, 8, 8], and clearing two leaves
                // [8].
                pending.subList(0, walked.size).clear()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // -1 marks that no row is waiting to be redrawn.
        val last = adapter.lastPosition.takeIf { it != -1 }
        last?.let { position ->
            runCatching {
                adapter.notifyItemChanged(position)
            }
            adapter.lastPosition = -1
        }
        // Covers the case where refresh found no network: the first resume after it returns starts
        // a fetch.
        if (!isOnline && LaunchHelper.isNetworkAvailable(context)) {
            isOnline = true
            showState(LoadState.LOADING)
            fetchNews()
        }

        if (pendingRefresh) {
            pendingRefresh = false
            // The coroutine switches back to the main thread before calling fetchNews.
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    fetchNews()
                }
            }
        }
    }

    override fun onDestroy() {
        adapter.apply {
            // Each non-null loaded ad is released, and the adapter drops the activity reference
            // set in onBindingReady.
            loadedAds?.forEach {
                it?.release()
            }
            activity = null
        }
        // After this no further detail values reach this fragment.
        detailObserver?.let { viewModel.detail.removeObserver(it) }
        super.onDestroy()
    }
}
