/*
 * Builds a browser home page as a FrameLayout from two inflated layouts. The main layout holds a
 * search bar, a pull-to-refresh news list and a scroll-up button. The header layout holds shortcut
 * cards, a storage percentage label, a navigation grid and a second search bar, and is handed to
 * the news adapter rather than added here. The constructor wires every click, search, swipe,
 * refresh and scroll callback with this view cast to WebHomeView, so a concrete subclass that is
 * not a WebHomeView fails during construction. setNaviData fills the shared
 * NavigationManager.navigationItems list and the grid adapter, and the companion methods read and
 * rewrite that same list; a MainScope tied to attach and detach runs storage refreshes.
 */
package app.navbar

import actions.ContextClickAction
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.recommend.RecommendWebsitesActivity
import com.peldevo.web.smart.browser.ui.search.widget.SearchInputBar
import com.peldevo.web.smart.browser.ui.vip.VipActivity
import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView
import com.google.android.material.imageview.ShapeableImageView
import app.ui.binding.HomeBinding
import app.ui.binding.HomeHeaderBinding
import app.ui.binding.NavGridBinding
import app.adapters.NewsPageCallback
import app.adapters.NaviData
import app.adapters.TypeNone
import app.adapters.TypeOneItem
import app.browser.fragment.WebFragment
import app.tabs2.TabManager
import app.navigation.NavigationManager
import app.billing.Prefs
import app.billing.ScreenUtils
import app.ui.popup.SelectorPopup
import app.news.list.NewsAdapter2
import app.news.list.ScrollTracker
import app.news.list.VisibleRange
import ads.AdController
import app.ui.BaseActivity
import androidx.viewbinding.ViewBindings
import clicks.NewsItemClick
import feed.NewsState
import homelist.HomeAdapter
import com.chad.library.adapter4.BaseQuickAdapter
import loadmore.LoadMoreAction
import np.NPFog
import refresh.RefreshListener
import search.BarSearchCallback
import search.HeaderSearchCallback
import swipe.ItemSwipeCallback
import touch.ItemTouchCallback
import utils.getTotalSpace
import utils.getUsedSpace
import utils.setOnDebouncedClickListener
import java.text.DecimalFormat
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
abstract class HomeHeaderView : FrameLayout {
    /**
     * Created on first use, which is the constructor's wiring. The companion's adapterOf and
     * handleMenuAction reach this same instance by casting a WebHomeView back to this class.
     */
    private val adapter: HomeAdapter by lazy { HomeAdapter() }
    /**
     * Starts idle; nothing in this class writes it.
     */
    var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Assigned and attached to the header grid in the constructor; reading it before that point
     * throws UninitializedPropertyAccessException.
     */
    lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Backing store for pendingNotifyPosition. It starts at RecyclerView.NO_POSITION, so no row is
     * pending until something sets one.
     */
    private var lastPosition = RecyclerView.NO_POSITION

    /** The news row to redraw when the home page shows again; -1 for none. */
    var pendingNotifyPosition: Int
        get() = lastPosition
        set(value) { lastPosition = value }
    /**
     * Set once in the constructor from the header layout; every header view used later is read
     * through it.
     */
    lateinit var headerBinding : HomeHeaderBinding
    /**
     * Set once in the constructor from the main layout, which is the only child added to this
     * FrameLayout.
     */
    lateinit var binding : HomeBinding
    /**
     * Also read and written through lastScrollY; both names share this one value.
     */
    var scrollOffset = 0
    /**
     * Records the "DPLK" preference as read at construction. updateTaskProgress reads the
     * preference itself, so a later change to it does not reach this flag.
     */
    var dplkEnabled = false
    /**
     * handleMenuAction dismisses the popup held here on the view it receives before it opens or
     * removes an entry.
     */
    var dataSource : SelectorPopup? = null
    var lastUpdateTime = 0L
    /**
     * Uses the main dispatcher. It is replaced only after cancellation, because a cancelled
     * scope's launch never runs its body.
     */
    private var storageScope = MainScope()

    /**
     * On the first attach the scope from the field initializer is still active, so nothing runs
     * here; the constructor's updateTaskProgress has already launched a refresh. After a detach
     * this creates a new scope and refreshes the storage stats.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!storageScope.isActive) {
            storageScope = MainScope()
            storageScope.launch { refreshStorageStats() }
        }
    }

    /**
     * Cancelling here stops any refresh still in flight. Until the next attach, the launch in
     * updateTaskProgress does nothing.
     */
    override fun onDetachedFromWindow() {
        storageScope.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Property initializers such as this run after the super call and before the constructor body.
     * That is why storageScope and newsAdCount, declared further down, are already set when the
     * body calls updateTaskProgress.
     */
    val cardSpacing = ScreenUtils.dpToPx(58)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Builds the exception for a lookup that returns null, naming the ID's resource so the
        // missing view can be found in the layout.
        fun missingView(root: View, id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Main layout: added to this view and bound by hand
        val homeRoot = LayoutInflater.from(context).inflate(R.layout.layout_home1, this, false)
        addView(homeRoot)
        // Each lookup must find a view of the cast type. A null result throws the
        // NullPointerException from missingView, and a view of another type throws
        // ClassCastException.
        val fabUp = ViewBindings.findChildViewById<View>(homeRoot, 2131362796) as AppCompatImageView?
            ?: throw missingView(homeRoot, 2131362796)
        val container = ViewBindings.findChildViewById<View>(homeRoot, 2131363349) as FrameLayout?
            ?: throw missingView(homeRoot, 2131363349)
        val searchBar = ViewBindings.findChildViewById<View>(homeRoot, 2131363738) as SearchInputBar?
            ?: throw missingView(homeRoot, 2131363738)
        val rvNews = ViewBindings.findChildViewById<View>(homeRoot, 2131363799) as RecyclerView?
            ?: throw missingView(homeRoot, 2131363799)
        val refreshLayout = ViewBindings.findChildViewById<View>(homeRoot, 2131363871) as SwipeRefreshLayout?
            ?: throw missingView(homeRoot, 2131363871)
        // The main layout's root must be a RelativeLayout, or this cast throws.
        binding = HomeBinding(homeRoot as RelativeLayout, fabUp, container, searchBar, rvNews, refreshLayout)

        // Header layout: not added here, it is handed to the news adapter below
        val headerRoot = LayoutInflater.from(context).inflate(R.layout.widget_home_header, this, false)
        // ViewBindings.findChildViewById searches below the root's children and never matches the
        // root itself. That is why the root is cast directly further down instead of looked up.
        val clItem0 = ViewBindings.findChildViewById<View>(headerRoot, 2131362560) as ConstraintLayout?
            ?: throw missingView(headerRoot, 2131362560)
        val clItem1 = ViewBindings.findChildViewById<View>(headerRoot, 2131362561) as ConstraintLayout?
            ?: throw missingView(headerRoot, 2131362561)
        val clItem2 = ViewBindings.findChildViewById<View>(headerRoot, 2131362562) as ConstraintLayout?
            ?: throw missingView(headerRoot, 2131362562)
        val clItem3 = ViewBindings.findChildViewById<View>(headerRoot, 2131362563) as ConstraintLayout?
            ?: throw missingView(headerRoot, 2131362563)
        val cvWeather = ViewBindings.findChildViewById<View>(headerRoot, 2131362673) as CardView?
            ?: throw missingView(headerRoot, 2131362673)
        val headerLayout = headerRoot as LinearLayout
        // Lookups whose result is not kept still throw when the view is absent, so the layout must
        // contain these views as well.
        ViewBindings.findChildViewById<View>(headerRoot, 2131363157) as ShapeableImageView?
            ?: throw missingView(headerRoot, 2131363157)
        ViewBindings.findChildViewById<View>(headerRoot, 2131363158) as ShapeableImageView?
            ?: throw missingView(headerRoot, 2131363158)
        val shapeIcon = ViewBindings.findChildViewById<View>(headerRoot, 2131363159) as ShapeableImageView?
            ?: throw missingView(headerRoot, 2131363159)
        ViewBindings.findChildViewById<View>(headerRoot, 2131363160) as ShapeableImageView?
            ?: throw missingView(headerRoot, 2131363160)
        val ivNoTrace = ViewBindings.findChildViewById<View>(headerRoot, 2131363200) as AppCompatImageView?
            ?: throw missingView(headerRoot, 2131363200)
        ViewBindings.findChildViewById<View>(headerRoot, 2131363211) as AppCompatTextView?
            ?: throw missingView(headerRoot, 2131363211)
        ViewBindings.findChildViewById<View>(headerRoot, 2131363212) as AppCompatTextView?
            ?: throw missingView(headerRoot, 2131363212)
        val tvPercent = ViewBindings.findChildViewById<View>(headerRoot, 2131363213) as AppCompatTextView?
            ?: throw missingView(headerRoot, 2131363213)
        ViewBindings.findChildViewById<View>(headerRoot, 2131363215) as AppCompatTextView?
            ?: throw missingView(headerRoot, 2131363215)
        ViewBindings.findChildViewById<View>(headerRoot, 2131363216) as AppCompatTextView?
            ?: throw missingView(headerRoot, 2131363216)
        // Kept as a plain View because it becomes the root for the grid lookups below; it is cast
        // to LinearLayout only when the grid binding is built.
        val navGridRoot: View = ViewBindings.findChildViewById<View>(headerRoot, 2131363261)
            ?: throw missingView(headerRoot, 2131363261)

        // Navigation grid inside the header
        ViewBindings.findChildViewById<View>(navGridRoot, 2131362366) as LinearLayout?
            ?: throw missingView(navGridRoot, 2131362366)
        ViewBindings.findChildViewById<View>(navGridRoot, 2131363115) as ImageView?
            ?: throw missingView(navGridRoot, 2131363115)
        val navIcon0 = ViewBindings.findChildViewById<View>(navGridRoot, 2131363156) as ImageView?
            ?: throw missingView(navGridRoot, 2131363156)
        ViewBindings.findChildViewById<View>(navGridRoot, 2131363157) as ImageView?
            ?: throw missingView(navGridRoot, 2131363157)
        val navIcon1 = ViewBindings.findChildViewById<View>(navGridRoot, 2131363158) as ImageView?
            ?: throw missingView(navGridRoot, 2131363158)
        val navIcon2 = ViewBindings.findChildViewById<View>(navGridRoot, 2131363159) as ImageView?
            ?: throw missingView(navGridRoot, 2131363159)
        val navIcon3 = ViewBindings.findChildViewById<View>(navGridRoot, 2131363160) as ImageView?
            ?: throw missingView(navGridRoot, 2131363160)
        val navIcon4 = ViewBindings.findChildViewById<View>(navGridRoot, 2131363161) as ImageView?
            ?: throw missingView(navGridRoot, 2131363161)
        val navIcon5 = ViewBindings.findChildViewById<View>(navGridRoot, 2131363162) as ImageView?
            ?: throw missingView(navGridRoot, 2131363162)
        val navIcon6 = ViewBindings.findChildViewById<View>(navGridRoot, 2131363163) as ImageView?
            ?: throw missingView(navGridRoot, 2131363163)
        val navGridLayout = navGridRoot as LinearLayout
        val navText0 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364083) as TextView?
            ?: throw missingView(navGridRoot, 2131364083)
        val navText1 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364084) as TextView?
            ?: throw missingView(navGridRoot, 2131364084)
        val navText2 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364085) as TextView?
            ?: throw missingView(navGridRoot, 2131364085)
        val navText3 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364086) as TextView?
            ?: throw missingView(navGridRoot, 2131364086)
        val navText4 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364087) as TextView?
            ?: throw missingView(navGridRoot, 2131364087)
        val navText5 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364088) as TextView?
            ?: throw missingView(navGridRoot, 2131364088)
        val navText6 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364089) as TextView?
            ?: throw missingView(navGridRoot, 2131364089)
        val navText7 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364186) as TextView?
            ?: throw missingView(navGridRoot, 2131364186)
        val navText8 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364256) as TextView?
            ?: throw missingView(navGridRoot, 2131364256)
        val navText9 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364259) as TextView?
            ?: throw missingView(navGridRoot, 2131364259)
        val navText10 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364260) as TextView?
            ?: throw missingView(navGridRoot, 2131364260)
        val navText11 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364261) as TextView?
            ?: throw missingView(navGridRoot, 2131364261)
        val navText12 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364262) as TextView?
            ?: throw missingView(navGridRoot, 2131364262)
        val navText13 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364263) as TextView?
            ?: throw missingView(navGridRoot, 2131364263)
        val navText14 = ViewBindings.findChildViewById<View>(navGridRoot, 2131364269) as TextView?
            ?: throw missingView(navGridRoot, 2131364269)
        // Groups the grid's LinearLayout root, seven icons and fifteen labels. The header binding
        // takes this as a single field.
        val navGrid = NavGridBinding(
            navGridLayout, navIcon0, navIcon1, navIcon2, navIcon3, navIcon4, navIcon5, navIcon6,
            navText0, navText1, navText2, navText3, navText4, navText5, navText6, navText7,
            navText8, navText9, navText10, navText11, navText12, navText13, navText14
        )

        val llNewsTop = ViewBindings.findChildViewById<View>(headerRoot, 2131363338) as LinearLayout?
            ?: throw missingView(headerRoot, 2131363338)
        val newsList = ViewBindings.findChildViewById<View>(headerRoot, 2131363798) as RecyclerView?
            ?: throw missingView(headerRoot, 2131363798)
        val headerSearchBar = ViewBindings.findChildViewById<View>(headerRoot, 2131363816) as SearchInputBar?
            ?: throw missingView(headerRoot, 2131363816)
        ViewBindings.findChildViewById<View>(headerRoot, 2131364160) as TextView?
            ?: throw missingView(headerRoot, 2131364160)
        ViewBindings.findChildViewById<View>(headerRoot, 2131364161) as TextView?
            ?: throw missingView(headerRoot, 2131364161)
        val tvHint = ViewBindings.findChildViewById<View>(headerRoot, 2131364162) as TextView?
            ?: throw missingView(headerRoot, 2131364162)
        ViewBindings.findChildViewById<View>(headerRoot, 2131364163) as TextView?
            ?: throw missingView(headerRoot, 2131364163)
        val tvNewsMore = ViewBindings.findChildViewById<View>(headerRoot, 2131364167) as TextView?
            ?: throw missingView(headerRoot, 2131364167)
        headerBinding = HomeHeaderBinding(
            headerLayout, clItem0, clItem1, clItem2, clItem3, cvWeather, shapeIcon, ivNoTrace,
            tvPercent, navGrid, llNewsTop, newsList, headerSearchBar, tvHint, tvNewsMore
        )

        // The header's RecyclerView shows the navigation adapter as a grid of four columns.
        headerBinding.newsList.layoutManager = GridLayoutManager(context, 4)
        // All callbacks below take a WebHomeView, so a concrete class that is not one fails here
        // with ClassCastException.
        val homeView = this as WebHomeView
        adapter.setOnItemClickListener(NavItemCallback(homeView, context))
        headerBinding.cvWeather.setOnDebouncedClickListener(ContextClickAction(context, 2))
        headerBinding.newsList.adapter = adapter
        // With no item animator, submitList and notifyDataSetChanged redraw grid rows without
        // change animations.
        headerBinding.newsList.itemAnimator = null

        // Drag and swipe gestures on the grid go through ItemTouchCallback. That callback holds
        // the same adapter that setNaviData and handleMenuAction resubmit to.
        itemTouchHelper = ItemTouchHelper(ItemTouchCallback(adapter, ItemSwipeCallback(homeView, 7)))
        itemTouchHelper.attachToRecyclerView(headerBinding.newsList)

        // Both search bars get callbacks built with the same code and the same home view; they
        // differ only in the callback class.
        headerBinding.headerSearchBar.setSearchCallback(HeaderSearchCallback(13, context, homeView))
        binding.searchBar.setSearchCallback(BarSearchCallback(13, context, homeView))

        // When the preference is absent or false, the default logo and a hint string replace the
        // layout's own values. When it is true, the layout's values stay as inflated.
        if (!Prefs.getBoolean("DPLK", false)) {
            dplkEnabled = false
            headerBinding.shapeIcon.setImageResource(R.drawable.ic_logo_original)
            headerBinding.tvHint.text = context.getString(NPFog.d(2103062184))
        } else
            dplkEnabled = true

        // Each shortcut is debounced. The numeric argument selects what the shared action class
        // does, so two views passing the same class still act differently.
        headerBinding.clItem0.setOnDebouncedClickListener(ContextClickAction(context, 3))
        headerBinding.clItem1.setOnDebouncedClickListener(ContextClickAction(context, 4))
        headerBinding.clItem2.setOnDebouncedClickListener(HomeClickAction(context, homeView, 1))
        headerBinding.clItem3.setOnDebouncedClickListener(ContextClickAction(context, 5))
        headerBinding.tvNewsMore.setOnDebouncedClickListener(ContextClickAction(context, 1))
        binding.fabUp.setOnDebouncedClickListener(HomeAction(homeView, 0))
        headerBinding.ivNoTrace.setOnDebouncedClickListener(HomeClickAction(context, homeView, 0))

        // Pull-to-refresh on the main list is reported to the home view; only the spinner color is
        // set here.
        binding.refreshLayout.setOnRefreshListener(RefreshListener(homeView, 24))
        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent)
        binding.rvNews.layoutManager = LinearLayoutManager(context)
        // The adapter gets the context as a BaseActivity, or null when the context is not one, and
        // starts with an empty list.
        val newsAdapter = NewsAdapter2(context as? BaseActivity<*>, ArrayList(), true)
        // The header layout goes to the news adapter here, which is how it appears in the page
        // without being added to this FrameLayout.
        newsAdapter.adContainer = headerBinding.root
        newsAdapter.onLoadMoreListener = LoadMoreAction(homeView, 3)
        newsAdapter.onItemClickListener = NewsItemClick(newsAdapter, homeView, context, 25)
        binding.rvNews.adapter = newsAdapter

        // Two listeners run on the main list. The View scroll-change listener reports offsets to
        // the home view. The RecyclerView scroll listener feeds VisibleRange, whose
        // NewsPageCallback can trigger the load-more action with this adapter and list.
        binding.rvNews.setOnScrollChangeListener(NewsScrollListener(homeView))
        // Reads back the adapter just set, so it is the same NewsAdapter2 instance as newsAdapter.
        val listAdapter = binding.rvNews.adapter as NewsAdapter2
        val newsRecycler = binding.rvNews
        val loadMore = HomeAction(homeView, 1)
        val visibleRange = VisibleRange(NewsPageCallback(loadMore, listAdapter, newsRecycler, 6))
        newsRecycler.addOnScrollListener(ScrollTracker(visibleRange))
        // Seeds the list with a single TypeNone entry before any news arrives. The news top bar
        // stays hidden until updateNewsVisibility receives a state whose ordinal is 3.
        listAdapter.submitList(listOf(TypeNone(2)))
        headerBinding.llNewsTop.visibility = View.GONE
        // Must come last because it reads headerBinding, which is assigned only above.
        updateTaskProgress()
    }

    /**
     * Initialized to 1 before the constructor body runs, despite its position in the class.
     * withAdEntry raises it to 2 and nothing here lowers it again.
     */
    var newsAdCount = 1

    /** The last visible news position and the position of the last ad row, under the scroll listener's names. */
    var lastScrollY: Int
        get() = scrollOffset
        set(value) { scrollOffset = value }
    /**
     * Another name for newsAdCount; reading or writing either one affects the other.
     */
    var itemviewCount: Int
        get() = newsAdCount
        set(value) { newsAdCount = value }
    /**
     * Inserts one native-ad row only when that ad slot is enabled and the list has at least two
     * items. For example, [a, b, c] becomes [a, ad, b, c]. Otherwise the same list instance is
     * returned and newsAdCount keeps its earlier value.
     */
    fun withAdEntry(list: List<Any?>) : List<Any?> {
        if (AdController.isAdEnabled("Ad_News_List_Native") && list.size > 1) {
            // Sized for the extra row, so the insert below never grows the backing array.
            val withAd = ArrayList<Any?>(list.size + 1)
            withAd.addAll(list)
            newsAdCount = 2
            // Index 1 places the ad after the first item and shifts every later item down by one.
            withAd.add(1, TypeOneItem())
            return withAd
        }
        return list
    }

    /**
     * Refreshes everything that depends on state changed elsewhere: both search engine icons, the
     * storage label, all grid rows, and the private-mode icon read from TabManager.
     */
    fun refreshContent() {
        headerBinding.headerSearchBar.loadEngineIcon()
        binding.searchBar.loadEngineIcon()
        updateTaskProgress()
        headerBinding.newsList.adapter?.notifyDataSetChanged()
        if (TabManager.privateMode)
            headerBinding.ivNoTrace.setImageResource(R.drawable.ic_no_image_trace_on)
        else
            headerBinding.ivNoTrace.setImageResource(R.drawable.ic_no_image_trace_off)
    }
    /**
     * Works only when the "DPLK" preference is true; otherwise the percentage label keeps its
     * current visibility. The storage refresh below is launched in every case, but it does nothing
     * while the scope is cancelled.
     */
    fun updateTaskProgress() {
        if (Prefs.getBoolean("DPLK", false)) {
            val lastTaskTime = Prefs.getLong("LAST_TASK_TIME", 0L)
            // Twelve hours is 43,200,000 ms. A missing LAST_TASK_TIME reads as 0, so the label
            // shows until a task time is stored.
            if (System.currentTimeMillis() - lastTaskTime > TimeUnit.HOURS.toMillis(12L)) {
                val ratio = (1 - getUsedSpace(context) / getTotalSpace()).toFloat()
                // The "0%" pattern multiplies by 100 and rounds to a whole percent, so a ratio of
                // 0.754 shows as "75%".
                headerBinding.tvPercent.text = DecimalFormat("0%").format(ratio.toDouble())
                headerBinding.tvPercent.visibility = VISIBLE
            } else {
                headerBinding.tvPercent.visibility = GONE
            }
        }

        storageScope.launch { refreshStorageStats() }
    }

    /**
     * Chooses the case by the enum's declaration position, so reordering NewsState's constants
     * changes which states show or hide the bar. Ordinals other than 1 and 3 leave the bar as it
     * was.
     */
    fun updateNewsVisibility(state: NewsState) {
        Objects.toString(state)
        when (state.ordinal) {
            1 -> {
                headerBinding.llNewsTop.visibility = View.GONE
            }
            3 -> {
                headerBinding.llNewsTop.visibility = View.VISIBLE
            }
        }
    }

    var action : ((String, Boolean) -> Unit)?= null
    var clickShort : (() -> Unit)? = null

    /**
     * Builds the grid in a fixed order: the given entries, then the cached entries when a cache
     * exists, then a VIP entry when USER_LEVEL is 0 or below (a missing value counts as 0), and
     * always an add entry last. For example, three given entries, two cached and level 0 give
     * seven items. Duplicates are kept.
     */
    fun setNaviData(data: List<NaviData>) {
        val mutableData = ArrayList<NaviData>()
        mutableData.addAll(data)
        NavigationManager.cache?.let { mutableData.addAll(it) }
        for (item in mutableData) {
            NavigationManager.isNavigationUrl(item.url)
        }

        if (Prefs.getInt("USER_LEVEL", 0) <= 0) {
            mutableData.add(NaviData("TYPE_VIP"))
        }
        mutableData.add(NaviData("TYPE_ADD"))

        // Replaces the shared list as a whole, so entries from an earlier call do not carry over.
        NavigationManager.navigationItems.clear()
        NavigationManager.navigationItems.addAll(mutableData)

        // Submits a copy so that later in-place edits to the shared list cannot change the
        // adapter's list. The removal path in handleMenuAction resubmits a fresh copy in the same
        // way.
        adapter.submitList(ArrayList(NavigationManager.navigationItems))
    }

    var lastToken : String? = null

    companion object {
        // Menu index 0 opens the entry, any other index removes it from the grid
        @JvmStatic
        fun handleMenuAction(homeView: WebHomeView, item: NaviData, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The popup is dismissed before either branch runs, including when an open is skipped
            // for an empty URL.
            homeView.dataSource?.dismiss()
            if (position == 0) {
                val url = item.url
                if (!url.isNullOrEmpty()) {
                    openNavigation(homeView.context, item)
                }
            } else {
                // A null URL is passed as an empty string. The grid is redrawn only when the
                // manager reports that it removed an entry.
                if (NavigationManager.removeNavigationItem(item.url ?: "")) {
                    (homeView as HomeHeaderView).adapter.submitList(ArrayList(NavigationManager.navigationItems))
                }
            }
        }

        /**
         * Gives callers that hold only a WebHomeView access to the private grid adapter; the cast
         * throws if the view is not this class.
         */
        @JvmStatic
        fun adapterOf(it: WebHomeView): HomeAdapter {
            return (it as HomeHeaderView).adapter
        }

        /**
         * Picks the action from the entry's type string. The add and VIP types open their
         * activities, and the VIP screen gets VIP_FROM set to 0. Any other type is treated as a
         * link: an empty URL does nothing, a current WebFragment tab loads it in place under
         * "webhome", and otherwise TabManager selects or opens a WebFragment tab for it.
         */
        @JvmStatic
        fun openNavigation(context: Context, navigation: NaviData) {
            val type = navigation.type
            if (type == "TYPE_ADD") {
                context.startActivity(Intent(context, RecommendWebsitesActivity::class.java))
            } else if (type == "TYPE_VIP") {
                val intent = Intent(context, VipActivity::class.java)
                intent.putExtra("VIP_FROM", 0)
                context.startActivity(intent)
            } else {
                val url = navigation.url ?: ""
                if (TextUtils.isEmpty(url)) {
                    return
                }
                val current = TabManager.currentTab
                if (current is WebFragment) {
                    current.loadUrl(url, "webhome")
                } else {
                    TabManager.selectOrOpenTab(WebFragment::class.java, url)
                }
            }
        }
    }
}
