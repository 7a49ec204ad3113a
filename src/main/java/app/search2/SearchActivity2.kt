/*
 * Backs a screen for typing a search or address. setupViews wires adapters, AdViewModel observers
 * and click handlers to SearchUiUpdater and SearchPageCallbacks instances. loadSearchData then
 * resets the view-model lists and starts a load, chosen by whether KEY_URL was given. submitSearch
 * either returns the query to the caller as a result or opens it in a tab, depending on the
 * KEY_FROM value. Both submitSearch and onBackPressed end in closeSearch, which may queue the
 * query in SearchHistoryManager before finishing. A native ad is requested on every resume and
 * released in onDestroy.
 */
package app.search2

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdController
import app.ads.AdLoadCallback
import app.ads3.NativeAd2
import app.analytics3.Analytics
import app.billing.AppHelper
import app.billing.Prefs
import app.billing.ScreenUtils
import app.billing.SearchEngines
import app.billing.BitmapUtils
import app.browser.fragment.WebFragment
import app.callback.RefreshCallback
import app.core.ActivityRunnable
import common.AppScope
import display.WindowUtils
import app.download.list.ClickActionHandler
import app.history.SearchRecord
import app.search.AttachedData
import app.search.FunctionObserverWrapper
import app.tabs2.TabManager
import app.ui.SpeechActivity
import app.ui.TagClickListener
import androidx.viewbinding.ViewBinding
import app.ui.binding.SearchActivityBinding
import app.ui.binding.SingleLinearBinding
import androidx.viewbinding.ViewBindings
import app.view.ViewUtils
import app.viewmodel.AdViewModel
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.ui.base.widget.FlowLayout
import com.peldevo.web.smart.browser.ui.search.widget.SearchInputBar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import np.NPFog

abstract class SearchActivity2 : SpeechActivity() {

    /**
     * Holds the ad shown in rlAd. loadAd keeps the last non-null result, and onDestroy destroys it
     * and sets this back to null.
     */
    var nativeAd: NativeAd2? = null
    /**
     * Set from the KEY_FROM extra in setupViews. submitSearch reads it: 0, 3 and 4 open a tab, and
     * any other value returns a result to the caller.
     */
    var fromType = 0
    /**
     * Holds flDelete once setupViews has detached it from its parent.
     */
    var deleteLayout: FrameLayout? = null
    val searchWord: String = ""
    /**
     * Query that closeSearch saves when asked to. It is only queued when it is non-empty and
     * private mode is off.
     */
    var pendingQuery: String = ""
    val mainHandler = Handler(Looper.getMainLooper())
    val viewModel: AdViewModel by viewModels()
    /**
     * Created with false, so each animation added to this set keeps its own interpolator.
     */
    val tagAnimations = AnimationSet(false)
    val layoutRunnable = ActivityRunnable(this, 10)

    /**
     * Looks up each required child in order, recording its ID in missingId before the lookup. A
     * miss leaves the run block, and the last recorded ID names the missing view in the thrown
     * exception.
     */
    final override fun inflateBinding(): ViewBinding {
        val layout = layoutInflater.inflate(2131558453, null, false)
        var missingId = 2131362422
        run inflate@{
            val statusBar = ViewBindings.findChildViewById<View>(layout, 2131362422) ?: return@inflate
            missingId = 2131362592
            val btnClearHistory = ViewBindings.findChildViewById<View>(layout, 2131362592) as AppCompatImageView? ?: return@inflate
            missingId = 2131362701
            val adContainer = ViewBindings.findChildViewById<View>(layout, 2131362701) ?: return@inflate
            missingId = 2131362821
            val flDelete = ViewBindings.findChildViewById<View>(layout, 2131362821) as FrameLayout? ?: return@inflate
            missingId = 2131362824
            val historySection = ViewBindings.findChildViewById<View>(layout, 2131362824) as FlowLayout? ?: return@inflate
            missingId = 2131362825
            val bookmarkSection = ViewBindings.findChildViewById<View>(layout, 2131362825) as FlowLayout? ?: return@inflate
            missingId = 2131362829
            // This child, and the LinearLayout checked further down, are only tested for presence;
            // neither is passed into the binding.
            ViewBindings.findChildViewById<View>(layout, 2131362829) as LinearLayout? ?: return@inflate
            missingId = 2131362852
            val bookmarkSectionContainer = ViewBindings.findChildViewById<View>(layout, 2131362852) ?: return@inflate
            // Children of bookmarkSectionContainer are tracked separately, because that container
            // becomes its own SingleLinearBinding.
            var innerMissingId = 2131363174
            // If either inner lookup fails, control drops out of both ifs to the throw that
            // reports innerMissingId against the container's resources.
            if (ViewBindings.findChildViewById<View>(bookmarkSectionContainer, 2131363174) as AppCompatImageView? != null) {
                innerMissingId = 2131364135
                if (ViewBindings.findChildViewById<View>(bookmarkSectionContainer, 2131364135) as TextView? != null) {
                    val bookmarkSectionBinding = SingleLinearBinding(bookmarkSectionContainer as LinearLayout)
                    missingId = 2131363225
                    val divider = ViewBindings.findChildViewById<View>(layout, 2131363225) as AppCompatImageView? ?: return@inflate
                    missingId = 2131363291
                    ViewBindings.findChildViewById<View>(layout, 2131363291) as LinearLayout? ?: return@inflate
                    missingId = 2131363374
                    val historySectionContainer = ViewBindings.findChildViewById<View>(layout, 2131363374) as LinearLayout? ?: return@inflate
                    // This cast throws ClassCastException if the inflated root is not a
                    // RelativeLayout.
                    val rootView = layout as RelativeLayout
                    missingId = 2131363753
                    val rlAd = ViewBindings.findChildViewById<View>(layout, 2131363753) as RelativeLayout? ?: return@inflate
                    missingId = 2131363791
                    val hintList = ViewBindings.findChildViewById<View>(layout, 2131363791) as RecyclerView? ?: return@inflate
                    missingId = 2131363803
                    val recommendList = ViewBindings.findChildViewById<View>(layout, 2131363803) as RecyclerView? ?: return@inflate
                    missingId = 2131363838
                    val searchInputBar = ViewBindings.findChildViewById<View>(layout, 2131363838) as SearchInputBar? ?: return@inflate
                    missingId = 2131363941
                    val modeIndicator = ViewBindings.findChildViewById<View>(layout, 2131363941) as RelativeLayout? ?: return@inflate
                    missingId = 2131363942
                    val modeCircle = ViewBindings.findChildViewById<View>(layout, 2131363942) as RelativeLayout? ?: return@inflate
                    missingId = 2131364080
                    val historyTitle = ViewBindings.findChildViewById<View>(layout, 2131364080) as TextView? ?: return@inflate
                    missingId = 2131364081
                    val hotWordsTitle = ViewBindings.findChildViewById<View>(layout, 2131364081) as TextView? ?: return@inflate
                    missingId = 2131364108
                    val tvExpend = ViewBindings.findChildViewById<View>(layout, 2131364108) as TextView? ?: return@inflate
                    return SearchActivityBinding(rootView, statusBar, adContainer, flDelete,
                        historySection, bookmarkSection, bookmarkSectionBinding, historySectionContainer, rootView,
                        rlAd, hintList, recommendList, searchInputBar,
                        modeIndicator, modeCircle, tvExpend, btnClearHistory, divider, historyTitle, hotWordsTitle)
                }
            }
            val resourceName = bookmarkSectionContainer.resources.getResourceName(innerMissingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Reached only through a return@inflate, so missingId still holds the ID whose lookup
        // failed.
        val resourceName = layout.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Prepares the screen for a visit. Both view-model lists are emptied and groupedSearches
     * cleared before any load starts. With no KEY_URL, the bar gets action 0 and recent searches
     * load. With a word, the bar shows it and saved searches load.
     */
    final override fun loadSearchData() {
        val searchWord = intent.getStringExtra("KEY_URL") ?: ""
        if (searchWord.isEmpty()) {
            (binding as SearchActivityBinding).searchBar.setAction(0)
        }
        // Private mode shows the bookmark section and hides history. Otherwise history is shown
        // empty and flDelete is hidden.
        if (TabManager.privateMode) {
            (binding as SearchActivityBinding).bookmarkSectionBinding.root.visibility = View.VISIBLE
        } else {
            (binding as SearchActivityBinding).bookmarkSectionBinding.root.visibility = View.GONE
        }
        (binding as SearchActivityBinding).recommendList.visibility = View.GONE
        if (TabManager.privateMode) {
            (binding as SearchActivityBinding).historySection.visibility = View.GONE
        } else {
            (binding as SearchActivityBinding).historySection.visibility = View.VISIBLE
            (binding as SearchActivityBinding).flDelete.visibility = View.GONE
            (binding as SearchActivityBinding).historySection.removeAllViews()
        }
        (binding as SearchActivityBinding).historySection.removeAllViews()
        val vm = viewModel
        vm.loadState.value = ArrayList()
        vm.errorState.value = ArrayList()
        SearchHistoryManager.groupedSearches.clear()
        if (searchWord.isEmpty()) {
            vm.viewModelScope.launch { vm.loadRecentSearches() }
        } else {
            (binding as SearchActivityBinding).searchBar.setSelectWord(searchWord)
            vm.viewModelScope.launch { vm.loadSavedSearches() }
        }
    }

    /**
     * The window feature is requested before super.onCreate, since Android rejects feature
     * requests once content has been set.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        window.requestFeature(13)
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs the one-time wiring. fromType must be read here before submitSearch can route a query.
     */
    final override fun setupViews(savedInstanceState: Bundle?) {
        fromType = intent.getIntExtra("KEY_FROM", 0)
        // A fromType of 2 posts a fresh AttachedData on the channel named after that class.
        if (2 == fromType) {
            AppScope.channel(AttachedData::class.java.name).post(AttachedData())
        }

        Analytics.logEvent("Kib_Brow_address_enter")
        Analytics.logEvent("Search_page_view")
        val parentWindow = getWindow()
        AppHelper.addKeyboardVisibilityListener(parentWindow, SearchPageCallbacks(this))
        val statusBarColor = getColor(NPFog.d(2102274878))
        WindowUtils.setStatusBarColor(this, statusBarColor)
        val deleteView = (binding as SearchActivityBinding).flDelete
        deleteLayout = deleteView
        val adParent = deleteView.parent
        // The parent check skips removeView when the view has no ViewGroup parent. The view stays
        // reachable through deleteLayout.
        if (adParent is ViewGroup) {
            adParent.removeView(deleteLayout)
        }
        (binding as SearchActivityBinding).statusBar.setOnClickListener(ClickActionHandler(1))
        // The hint row shows URL_PREFIXES horizontally, and taps go to a SearchPageCallbacks for
        // this activity.
        val tipsAdapter = TipAdapter()
        tipsAdapter.backgroundRes = 2131231551
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val hintList = (binding as SearchActivityBinding).hintList
        hintList.layoutManager = linearLayoutManager
        hintList.adapter = tipsAdapter
        tipsAdapter.submitList(URL_PREFIXES)
        tipsAdapter.listener = SearchPageCallbacks(this)
        ViewUtils.onClick((binding as SearchActivityBinding).tvExpend, SearchUiUpdater(this, 0))
        val recommendAdapter = RecommendAdapter(this)
        val recommendLayoutManager = LinearLayoutManager(this)
        val recommendList = (binding as SearchActivityBinding).recommendList
        recommendList.layoutManager = recommendLayoutManager
        recommendList.adapter = recommendAdapter
        recommendAdapter.listener = RefreshCallback(this, 22)
        val ivFocus = (binding as SearchActivityBinding).searchBar.binding.ivFocus
        ivFocus.visibility = View.GONE
        (binding as SearchActivityBinding).searchBar.setSearchCallback(SearchInputListener(this))
        // Each observer and click handler gets its own SearchUiUpdater, told apart only by the
        // number passed (0 to 5).
        viewModel.loadState.observe(this, FunctionObserverWrapper(8, SearchUiUpdater(this, 1)))
        viewModel.showState.observe(this, FunctionObserverWrapper(8, SearchUiUpdater(this, 2)))
        viewModel.errorState.observe(this, FunctionObserverWrapper(8, SearchUiUpdater(this, 3)))
        ViewUtils.onClick((binding as SearchActivityBinding).contentLayout, SearchUiUpdater(this, 4))
        ViewUtils.onClick((binding as SearchActivityBinding).flDelete, SearchUiUpdater(this, 5))
    }

    /**
     * Sets rlAd's visibility and decides whether to request an ad. A USER_LEVEL above 0 hides the
     * panel outright. If adsEnabled is false or adEnabledFlag is true, no request is made and the
     * panel shows only if an earlier ad exists. Otherwise loadNativeAd runs, and a null result
     * keeps the previous nativeAd, so a failed reload does not blank an ad already shown.
     */
    fun loadAd(isResume: Boolean) {
        if (Prefs.getInt("USER_LEVEL", 0) > 0) {
            (binding as SearchActivityBinding).rlAd.visibility = View.GONE
            return
        }
        if (!BaseApplication.adsEnabled) {
            (binding as SearchActivityBinding).rlAd.visibility = if (nativeAd == null) View.GONE else View.VISIBLE
            return
        }
        if (AdController.adEnabledFlag) {
            (binding as SearchActivityBinding).rlAd.visibility = if (nativeAd == null) View.GONE else View.VISIBLE
            return
        }
        val adItem = AdController.loadNativeAd(
            this, (binding as SearchActivityBinding).rlAd, "Search_native",
            2131559106, isResume, AdLoadCallback(this, 18)
        )
        if (adItem != null) {
            nativeAd = adItem
        }
        (binding as SearchActivityBinding).rlAd.visibility = if (nativeAd == null) View.GONE else View.VISIBLE
    }

    final override fun onResume() {
        super.onResume()
        // Requests with isResume false on every resume, including the first.
        loadAd(false)
    }

    /**
     * Releases the ad, then removes a global layout listener stored as a tag on the content view,
     * if one of that type is there. The -8 key has to match the key used where the listener was
     * stored.
     */
    final override fun onDestroy() {
        super.onDestroy()
        val ad = nativeAd
        if (ad != null) {
            ad.destroy()
        }
        nativeAd = null
        val activityWindow = getWindow()
        val contentView = activityWindow.findViewById<FrameLayout>(android.R.id.content)!!
        val tag = contentView.getTag(-8)
        val listener = tag as? ViewTreeObserver.OnGlobalLayoutListener
        if (listener != null) {
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    /**
     * Recognized text is inserted, the bar is set to action 2, and that action runs at once.
     */
    final override fun onSpeechResult(text: String) {
        (binding as SearchActivityBinding).searchBar.insertText(text)
        (binding as SearchActivityBinding).searchBar.setAction(2)
        (binding as SearchActivityBinding).searchBar.performAction()
    }

    /**
     * Routes a query by fromType. 0 opens url unchanged in a tab. 3 or 4 first turns text that
     * BitmapUtils.isUrl rejects into SearchEngines.buildSearchUrl(text), then opens it. Other
     * values send that URL back under KEY_RESULT_SEARCH_URL with result code 1331 and close with a
     * transition. Example: fromType 1 with rejected text returns buildSearchUrl(text).
     */
    fun submitSearch(url: String, saveState: Boolean) {
        val from = fromType
        if (from != 0) {
            if (from != 3 && from != 4) {
                val intent = Intent()
                intent.putExtra("KEY_RESULT_SEARCH_URL", if (!BitmapUtils.isUrl(url)) SearchEngines.buildSearchUrl(url) else url)
                setResult(1331, intent)
                closeSearch(saveState, true)
            } else {
                val normalizedUrl = if (!BitmapUtils.isUrl(url)) SearchEngines.buildSearchUrl(url) else url
                TabManager.selectOrOpenTab(WebFragment::class.java, normalizedUrl)
                closeSearch(saveState, false)
            }
        } else {
            TabManager.selectOrOpenTab(WebFragment::class.java, url)
            closeSearch(saveState, false)
        }
    }

    /**
     * Queues pendingQuery as a SearchRecord only when saveState is true, private mode is off and
     * the query is non-empty. It then restores the status bar, moves the cursor to the start and
     * hides the action and delete views. animate picks finishAfterTransition; otherwise finish
     * with overridePendingTransition(0, 0) suppresses the exit animation.
     */
    fun closeSearch(saveState: Boolean, animate: Boolean) {
        if (saveState && !TabManager.privateMode && pendingQuery.length > 0) {
            SearchHistoryManager.addPendingSave(SearchRecord(pendingQuery))
        }
        val statusBar = (binding as SearchActivityBinding).statusBar
        statusBar.visibility = View.VISIBLE
        val searchInputBar = (binding as SearchActivityBinding).searchBar
        val searchBinding = searchInputBar.binding
        searchBinding.etSearch.setSelection(0)
        searchBinding.tvAction.visibility = View.GONE
        searchBinding.ivDelete.visibility = View.GONE
        if (animate) {
            finishAfterTransition()
        } else {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Measures how far the visible frame falls short of the decor bottom. A small offset is stored
     * as the baseline in AppHelper.keyboardHeight; a larger one, minus that baseline, is the
     * keyboard height. Example: bottom 2400, frame 1500, bars 200 give offset 900; with a baseline
     * of 120 the height is 780, so back only hides the keyboard, and a later back closes the
     * search.
     */
    final override fun onBackPressed() {
        val context = (binding as SearchActivityBinding).searchBar.context
        val activity = context as Activity
        val decorView = activity.window.decorView
        val frame = Rect()
        decorView.getWindowVisibleDisplayFrame(frame)
        val offset = decorView.bottom - frame.bottom
        val statusBarHeight = WindowUtils.getStatusBarHeight()
        // An offset no larger than the system bars means no keyboard is shown
        val keyboardHeight: Int
        if (offset <= WindowUtils.getNavigationBarHeight() + statusBarHeight) {
            AppHelper.keyboardHeight = offset
            keyboardHeight = 0
        } else {
            keyboardHeight = offset - AppHelper.keyboardHeight
        }
        if (keyboardHeight > 0) {
            (binding as SearchActivityBinding).searchBar.hideSoftKeyboard()
            return
        }
        closeSearch(false, true)
    }

    /**
     * Builds one tag chip. maxWidth 0 leaves the width unlimited, and any other value caps it and
     * ellipsizes at the end. The label sits in a Ref shared with TagClickListener. The chip's
     * animation is set on the view and also added to animationSet, which so collects every chip
     * built with it.
     */
    fun createHistoryChip(label: String, animationSet: AnimationSet, maxWidth: Int): View {
        val labelRef = Ref.ObjectRef<String>()
        labelRef.element = label
        val chipView = LayoutInflater.from(this).inflate(NPFog.d(2101684651), null)
        val textView = chipView.findViewById<TextView>(NPFog.d(2101486113))!!
        textView.setBackgroundResource(2131231535)
        if (maxWidth != 0) {
            textView.maxWidth = maxWidth
            textView.ellipsize = TextUtils.TruncateAt.END
        }
        chipView.setOnClickListener(TagClickListener(this, labelRef, maxWidth, 2))
        textView.text = labelRef.element
        val chipAnimSet = AnimationSet(true)
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        // Type 0 is absolute pixels and type 1 is relative to the view. The chip therefore starts
        // 10 dp to the right and slides to its place while fading in over 700 ms.
        val slideIn = TranslateAnimation(
            0,
            ScreenUtils.dpToPx(10).toFloat(),
            1,
            0.0f,
            1,
            0.0f,
            1,
            0.0f
        )
        chipAnimSet.addAnimation(fadeIn)
        chipAnimSet.addAnimation(slideIn)
        chipAnimSet.setDuration(700L)
        chipAnimSet.setInterpolator(AccelerateDecelerateInterpolator())
        chipView.setAnimation(chipAnimSet)
        animationSet.addAnimation(chipAnimSet)
        return chipView
    }

    companion object {
        /**
         * Empties both view-model lists and groupedSearches. Only when private mode is off does it
         * also delete stored history on the IO dispatcher.
         */
        fun clearResults(activity: SearchActivity2) {
            val vm = activity.viewModel
            vm.loadState.value = ArrayList()
            vm.errorState.value = ArrayList()
            SearchHistoryManager.groupedSearches.clear()
            val vm1 = activity.viewModel
            if (!TabManager.privateMode) {
                vm1.viewModelScope.launch(Dispatchers.IO) { vm1.deleteAllSearchHistory() }
            }
        }

        /**
         * Fragments shown in the hint row that setupViews builds.
         */
        @JvmField
        val URL_PREFIXES = arrayListOf("www.", "m.", "wap.", ".", "/")

        @JvmField
        val URL_SUFFIXES = arrayListOf(".", "/", ".com", ".net", ".org")

        /**
         * Maps language codes to country domain suffixes. The keys mix forms such as zh_CN and
         * pt_br, so lookups must use exactly these strings.
         */
        @JvmField
        val LANGUAGE_DOMAINS = mapOf(
            "zh_CN" to ".cn",
            "en" to ".us",
            "ru" to ".ru",
            "pt_br" to ".br",
            "es" to ".mx",
            "id" to ".id",
            "arb" to ".sa",
            "th" to ".th",
            "vn" to ".vn"
        )
    }
}
