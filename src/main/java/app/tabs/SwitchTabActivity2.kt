/*
 * Shows the open tabs of the current mode as a vertical card list with a shared preview card that
 * animates between the browser and this screen. reloadTabs builds tabItems and the parallel
 * itemIndexes list, which maps each adapter row to an index in TabManager's tab list, with a
 * leading button row mapped to -1. removeTab edits TabManager's list, its current index and
 * fragment cache, then shifts itemIndexes so later rows still map correctly. onBackPressed settles
 * which tab or mode to show and calls finishAfterTransition, which loads the chosen tab's
 * thumbnail into the preview before closing. Decoded thumbnails are shared in bitmapCache and
 * recycled in onDestroy.
 */
package app.tabs

import app.analytics3.Analytics
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.LayoutAnimationController
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.file.category.AnimatedValueListener
import app.ui.BaseActivity
import app.browser.fragment.WebFragment
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.tab.CustomFindChildRecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.peldevo.web.smart.browser.BaseApplication
import app.ui.binding.SwitchTabBinding
import app.ui.binding.VariantLayoutBinding
import app.crash.ErrorReporter
import extensions.bindClick
import kotlinx.coroutines.launch
import app.download.list.AnimatorCallbackListener
import app.download.list.ClickActionHandler
import app.download.list.LayoutPassListener
import app.history.NewsTabFragment
import np.NPFog
import app.player.ui.ShortsFragment
import app.ads3.GsonHolder
import display.WindowUtils
import app.tabs2.TabItem
import app.tabs2.TabManager
import tasks.GroupRunnable
import transitions.AnimationEndListener
import app.billing.Prefs
import app.billing.ScreenUtils
import androidx.viewbinding.ViewBindings
import java.io.File

abstract class SwitchTabActivity2 : BaseActivity<SwitchTabBinding>() {
    companion object {
        const val DEFAULT_POSITION = 0

        // Slides the shared tab preview to the position of the last item in the list
        @JvmStatic
        fun animateToLastTab(activity: SwitchTabActivity2) {
            // The target is the last row's y plus 94dp. A null tabItems targets position 0. If
            // that row is not laid out, findViewByPosition returns null and nothing animates.
            val manager = activity.binding.rvTabs.getLayoutManager() as LinearLayoutManager
            val view: View? = manager.findViewByPosition((activity.tabItems?.size ?: 1) - 1)
            if (view != null) {
                val animator: ValueAnimator = ValueAnimator.ofFloat(
                    activity.binding.rlSwitchTab.y,
                    view.y + ScreenUtils.dpToPx(94)
                )
                animator.duration = 300L
                animator.addUpdateListener(AnimatedValueListener(activity, 4))
                animator.addListener(AnimatorCallbackListener(activity, 1))
                animator.start()
            }
        }
    }

    /**
     * Set while the list animates; onBackPressed ignores presses while this or isDraging is true.
     */
    var rvAnimated: Boolean = false

    var tabManagerItemViewsAdapter: SpeedScroller? = null
    @JvmField
    var tabItems: ArrayList<TabItem>? = null
    var lastPosition: Int = 0
    var isDraging: Boolean = false
    var itemWidth: Int = 0
    var itemHeight: Int = 0
    /**
     * Keyed by thumbnail absolute path, filled lazily in onCreateCustom and finishAfterTransition,
     * and recycled in onDestroy.
     */
    val bitmapCache: HashMap<String, Bitmap?> = HashMap<String, Bitmap?>()

    val thumbDimension = ScreenUtils.dpToPx(20)

    var defaultBitmap: Bitmap? = null

    var tabCount: Int = 0

    /**
     * The mode this screen opened in, copied from TabManager.privateMode; shouldUsePrivateMode is
     * the mode whose list removeTab and finishAfterTransition act on.
     */
    var wantsPrivateMode: Boolean = false
    var shouldUsePrivateMode: Boolean = false

    /**
     * For each adapter row, the index of its tab in TabManager's list for the shown mode, or -1
     * for the button row.
     */
    val itemIndexes = ArrayList<Int>()

    // Binds the layout's views by id and reports the first one that is missing
    override fun inflateBinding(): SwitchTabBinding {
        val view = layoutInflater.inflate(2131558458, null, false)
        // missingId always holds the id checked last, so the exception below names the first view
        // not found.
        var missingId = 2131362818
        val flMask = ViewBindings.findChildViewById<View>(view, 2131362818) as FrameLayout?
        if (flMask != null) {
            missingId = 2131363109
            val ivAdd = ViewBindings.findChildViewById<View>(view, 2131363109) as AppCompatImageView?
            if (ivAdd != null) {
                missingId = 2131363114
                val ivBack = ViewBindings.findChildViewById<View>(view, 2131363114) as AppCompatImageView?
                if (ivBack != null) {
                    missingId = 2131363132
                    val ivDelete = ViewBindings.findChildViewById<View>(view, 2131363132) as AppCompatImageView?
                    if (ivDelete != null) {
                        missingId = 2131363303
                        val llEmpty = ViewBindings.findChildViewById<View>(view, 2131363303) as LinearLayout?
                        if (llEmpty != null) {
                            val root = view as RelativeLayout
                            missingId = 2131363804
                            val rvTabs = ViewBindings.findChildViewById<View>(view, 2131363804) as CustomFindChildRecyclerView?
                            if (rvTabs != null) {
                                missingId = 2131363897
                                val rlSwitchTab = ViewBindings.findChildViewById<View>(view, 2131363897) as RelativeLayout?
                                if (rlSwitchTab != null) {
                                    missingId = 2131363898
                                    val includeView: View? = ViewBindings.findChildViewById<View>(view, 2131363898)
                                    if (includeView != null) {
                                        val includeTab = VariantLayoutBinding.bind(includeView)
                                        missingId = 2131363901
                                        // This view must exist but is not passed to
                                        // SwitchTabBinding.
                                        if ((ViewBindings.findChildViewById<View>(view, 2131363901) as LinearLayout?) != null) {
                                            missingId = 2131364169
                                            val tvNormal = ViewBindings.findChildViewById<View>(view, 2131364169) as TextView?
                                            if (tvNormal != null) {
                                                missingId = 2131364185
                                                val tvNotrace = ViewBindings.findChildViewById<View>(view, 2131364185) as TextView?
                                                if (tvNotrace != null) {
                                                    return SwitchTabBinding(
                                                        root, flMask, ivAdd, ivBack, ivDelete, llEmpty,
                                                        rvTabs, rlSwitchTab, includeTab, tvNormal, tvNotrace
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onCreateCustom(bundle: Bundle?) {
        Analytics.logEvent("Kib_Tabs_pg_enter")

        shouldUsePrivateMode = TabManager.privateMode
        wantsPrivateMode = shouldUsePrivateMode
        WindowUtils.setStatusBarColor(this, getColor(NPFog.d(2102274876)))
        // The card width leaves 70dp of margin. The height scales the space left after 125dp and
        // the status bar by itemWidth/screenWidth. For example, if 70dp is 210px on a 1080x2340
        // screen with a 72px status bar, itemWidth is 870 and itemHeight is (2340-375-72)*870/1080
        // = 1524.
        this.itemWidth = ScreenUtils.screenSize().widthPixels - ScreenUtils.dpToPx(70)
        val availableHeight = ScreenUtils.screenSize().heightPixels - ScreenUtils.dpToPx(125)
        val statusBarHeight = BaseActivity.statusBarHeight
        this.itemHeight =
            (availableHeight - (if (statusBarHeight == -1) WindowUtils.getStatusBarHeight() else statusBarHeight)) *
                    this.itemWidth / ScreenUtils.screenSize().widthPixels
        val tabSpeedScroller = SpeedScroller(this)
        tabSpeedScroller.speedFactor = 200f
        this.tabManagerItemViewsAdapter = tabSpeedScroller
        binding.flMask.setOnClickListener(ClickActionHandler(2))

        binding.flMask.visibility = View.VISIBLE
        binding.rvTabs.setLayoutManager(LinearLayoutManager(this, 1, false))
        binding.rvTabs.setAdapter(TabAdapter(this))
        binding.rvTabs.addItemDecoration(SpacingDecoration(this))
        val alphaAnimation = AlphaAnimation(0f, 1f)
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(alphaAnimation)
        animationSet.setDuration(200)
        animationSet.setInterpolator(LinearInterpolator())
        animationSet.setAnimationListener(AnimationEndListener(this, 2))
        binding.rvTabs.setLayoutAnimation(LayoutAnimationController(animationSet))
        binding.rvTabs.getLayoutAnimation().order = 1
        // The delay is a fraction of the 200ms duration, so each row starts 100ms after the
        // previous one.
        binding.rvTabs.getLayoutAnimation().delay = 0.5f
        binding.ivBack.bindClick(ToolbarClickHandler(this, 0))
        binding.ivAdd.bindClick(ToolbarClickHandler(this, 1))
        binding.ivDelete.bindClick(ToolbarClickHandler(this, 2))

        binding.rvTabs.addOnScrollListener(ScrollListener(this))
        ItemTouchHelper(SwipeCallback(this)).attachToRecyclerView(binding.rvTabs)
        binding.tvNotrace.bindClick(ToolbarClickHandler(this, 3))

        binding.tvNormal.bindClick(ToolbarClickHandler(this, 4))
        // This name pairs the preview image with the same-named view in the calling screen for the
        // shared-element transition.
        ViewCompat.setTransitionName(binding.includeTab.image as ShapeableImageView, "SwitchTab")
        val tabs: List<TabItem> = TabManager.getTabs(wantsPrivateMode)
        var currentIndex: Int = TabManager.currentIndex
        // A stale index is clamped to the last tab. With no tabs it becomes -1, and the next check
        // skips the preview setup.
        if (currentIndex >= tabs.size) {
            currentIndex = tabs.size - 1
        }
        if (currentIndex != -1 && currentIndex < tabs.size) {
            val tabItem: TabItem = tabs[currentIndex]
            // Private tabs keep their thumbnail in memory; normal tabs read it from a file,
            // decoded once per path through bitmapCache.
            if (wantsPrivateMode) {
                (binding.includeTab.image as ShapeableImageView).setImageBitmap(tabItem.thumbnail)
            } else {
                val file: File = File(tabItem.thumbnailPath())
                if (file.exists()) {
                    var bitmap: Bitmap? = bitmapCache[file.absolutePath]
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        bitmapCache[file.absolutePath] = bitmap
                        (binding.includeTab.image as ShapeableImageView).setImageBitmap(bitmap)
                    } else {
                        (binding.includeTab.image as ShapeableImageView).setImageBitmap(bitmapCache[file.absolutePath])
                    }
                } else {
                    (binding.includeTab.image as ShapeableImageView).setImageResource(R.drawable.home_thumb_default_tab2)
                }
            }
            // The preview image is sized to the same itemWidth × itemHeight as the list cards.
            binding.includeTab.title?.setText(tabItem.title)
            ((binding.includeTab.image as ShapeableImageView).layoutParams as ViewGroup.MarginLayoutParams).height = itemHeight
            ((binding.includeTab.image as ShapeableImageView).layoutParams as ViewGroup.MarginLayoutParams).width = itemWidth
            (binding.includeTab.image as ShapeableImageView).requestLayout()
        }
    }

    override fun onAfterCreate() {
        // The fallback thumbnail used by finishAfterTransition when a tab has no image.
        defaultBitmap = BitmapFactory.decodeFile(
            BaseApplication.getAppContext().filesDir.absolutePath + File.separator + "defaultHome")

        // The rest requires the TabAdapter installed in onCreateCustom.
        if (binding.rvTabs.getAdapter() !is TabAdapter) {
            return
        }
        updateTabButtons(TabManager.privateMode)
        reloadTabs(TabManager.privateMode)
        binding.rvTabs.getViewTreeObserver().addOnGlobalLayoutListener(LayoutPassListener(this, 1))
        var parentGroup: ViewGroup? = null
        if (binding.rvTabs.getParent() is ViewGroup) {
            parentGroup = binding.rvTabs.getParent() as ViewGroup?
        }
        // Runs GroupRunnable once, just before the parent's next draw, when the list has had its
        // first layout.
        parentGroup?.let { viewGroup: ViewGroup ->
            OneShotPreDrawListener.add(viewGroup,
                GroupRunnable(10, viewGroup, this))
        }
    }

    fun updateActionButtons() {
        // One or fewer rows means only the button row is left, with no tabs.
        if ((tabItems?.size ?: 0) <= 1) {
            if (shouldUsePrivateMode) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.ivDelete.setEnabled(false)
                binding.ivDelete.setColorFilter(
                    getColor(NPFog.d(2102274870)),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                binding.flMask.visibility = View.VISIBLE

                // Normal mode shows the mask and runs LoadingCoroutine instead of showing the
                // empty view.
                lifecycleScope.launch(block = LoadingCoroutine(this))
            }
        }
    }

    /**
     * Swaps background and text colour between the two mode labels to mark the active one.
     */
    fun updateTabButtons(isPrivate: Boolean) {
        if (isPrivate) {
            binding.tvNormal.setBackgroundResource(R.color.orange_5)
            binding.tvNormal.setTextColor(getColor(R.color.red_2))

            binding.tvNotrace.setBackgroundResource(R.drawable.bg_btn_tab_manager)
            binding.tvNotrace.setTextColor(getColor(R.color.active_color))
        } else {
            binding.tvNotrace.setBackgroundResource(R.color.orange_5)
            binding.tvNormal.setTextColor(getColor(R.color.active_color))

            binding.tvNormal.setBackgroundResource(R.drawable.bg_btn_tab_manager)
            binding.tvNotrace.setTextColor(getColor(R.color.red_2))
        }
    }

    fun removeTab(position: Int) {
        // Out-of-range positions are ignored. Position 0, the button row, maps to -1, so it skips
        // the TabManager step but is still removed from both lists.
        if (position >= itemIndexes.size) {
            return
        }
        (binding.rvTabs.getAdapter() as TabAdapter).selectedPosition = null
        // Translate the adapter row into the tab's index in TabManager's list for the shown mode.
        val tabPosition = itemIndexes[position]
        val tabsList = if (shouldUsePrivateMode) TabManager.privateTabs else TabManager.normalTabs
        if (tabPosition >= 0) {
            try {
                if (tabPosition < tabsList.size) {
                    val tabIndex = tabsList[tabPosition].id
                    tabsList.removeAt(tabPosition)
                    // With the last tab gone, the index resets to 0 and no tab stays selected.
                    if (tabsList.size == 0) {
                        TabManager.currentIndex = 0
                        if (TabManager.currentTab is WebFragment) {
                            TabManager.browserPage?.settingsApplied = true
                        }
                        TabManager.currentTab = null
                    } else if (TabManager.currentIndex == tabPosition) {
                        if (TabManager.currentTab is WebFragment) {
                            TabManager.browserPage?.settingsApplied = true
                        }
                        // Removing the selected tab leaves currentIndex pointing at the tab that
                        // slid into its place. Only when the removed tab was last is the index
                        // moved back one, e.g. removing index 2 of 3 selects index 1.
                        if (tabPosition == tabsList.size) {
                            TabManager.currentIndex = tabsList.size - 1
                        }
                        val nextTabId = tabsList[TabManager.currentIndex].id
                        val itemViews = TabManager.fragmentCache
                        // Tab id -2 and -1 select the cached fragments in slots 2 and 1; any other
                        // id uses the web fragment in slot 0. A missing fragment is built by
                        // fragmentFactory, or constructed directly if the factory is null or
                        // returns another type.
                        when (nextTabId) {
                            -2 -> {
                                if (itemViews.get(2) == null) {
                                    val fragment = TabManager.fragmentFactory?.createFragment(NewsTabFragment::class.java)
                                    itemViews.put(2, (fragment as? NewsTabFragment) ?: NewsTabFragment())
                                }
                                TabManager.currentTab = itemViews.get(2)
                            }

                            -1 -> {
                                if (itemViews.get(1) == null) {
                                    val fragment = TabManager.fragmentFactory?.createFragment(ShortsFragment::class.java)
                                    itemViews.put(1, (fragment as? ShortsFragment) ?: ShortsFragment())
                                }
                                TabManager.currentTab = itemViews.get(1)
                            }

                            else -> {
                                if (itemViews.get(0) == null) {
                                    val fragment = TabManager.fragmentFactory?.createFragment(WebFragment::class.java)
                                    itemViews.put(0, (fragment as? WebFragment) ?: WebFragment())
                                }
                                TabManager.currentTab = itemViews.get(0)
                            }
                        }
                    } else if (tabPosition <= TabManager.currentIndex) {
                        TabManager.currentIndex = TabManager.currentIndex - 1
                    }
                    TabManager.saveTabIndex()
                    // Deletes the two per-tab files named with the removed tab's id.
                    TabManager.deleteFile(BaseApplication.getApplication(), "BUNDLE_SAVE_" + tabIndex)
                    File(BaseApplication.getAppContext().filesDir, "BUNDLE_SHOT_" + tabIndex).delete()
                }
            } catch (ignored: Throwable) {
            }
        }

        tabItems?.removeAt(position)
        // Every mapping above the removed tab index drops by one. For example, [-1,0,2,1] minus
        // row 1 (index 0) becomes [-1,1,0].
        itemIndexes.removeAt(position).let { removedIndex ->
            itemIndexes.forEachIndexed { index, value ->
                itemIndexes[index] = if (removedIndex < value) value - 1 else value
            }
        }
        binding.rvTabs.getAdapter()?.notifyItemRemoved(position)
        if(position != 0){
            // The row above is rebound, since its neighbour changed.
            binding.rvTabs.getAdapter()?.notifyItemChanged(position - 1, false)
        }
        updateActionButtons()
    }

    fun reloadTabs(isPrivate: Boolean) {
        val tabList = ArrayList<TabItem>(TabManager.getTabs(isPrivate))
        // A stale index past the end is clamped to the last tab.
        val currentIndex = minOf(TabManager.currentIndex, tabList.size - 1)
        itemIndexes.clear()
        // In the opening mode, the current tab is left out here and appended last, so it is the
        // bottom card. After switching modes, tabs keep their order.
        tabList.forEachIndexed { index, tabItem ->
            if(wantsPrivateMode == shouldUsePrivateMode){
                if(index != currentIndex){
                    itemIndexes.add(index)
                }
            } else {
                itemIndexes.add(index)
            }
        }

        if (tabList.size > 0) {
            binding.llEmpty.visibility = View.GONE
            if (wantsPrivateMode == shouldUsePrivateMode) {
                // For example, with three tabs and current index 1 this gives itemIndexes
                // [-1,0,2,1] and rows [button,t0,t2,t1] once the button row is added below.
                itemIndexes.add(currentIndex)
                // currentIndex must be a valid index of tabList here, or removeAt
                // throws.
                val currentTab = tabList.removeAt(currentIndex)
                tabList.add(currentTab)


                val buttonTab = TabItem(-4, "")
                tabList.add(0, buttonTab)
                // Every branch puts the button row first with mapping -1, so itemIndexes and
                // tabList stay the same length.
                itemIndexes.add(0, -1)
            } else {
                val buttonTab = TabItem(-4, "")
                tabList.add(0, buttonTab)
                itemIndexes.add(0, -1)
            }
            binding.ivDelete.setEnabled(true)
            binding.ivDelete.setColorFilter(
                getColor(NPFog.d(2102274726)),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.llEmpty.visibility = View.VISIBLE
            val buttonTab = TabItem(-4, "")
            tabList.add(0, buttonTab)
            itemIndexes.add(0, -1)

            binding.ivDelete.setEnabled(false)
            binding.ivDelete.setColorFilter(
                getColor(NPFog.d(2102274870)),
                PorterDuff.Mode.SRC_IN
            )
        }

        tabItems = tabList
        (binding.rvTabs.getAdapter() as? TabAdapter)?.submitList(tabItems)
        // The finished row-to-tab mapping is also persisted through GsonHolder.
        GsonHolder.gson().saveIndexes(itemIndexes)
    }

    override fun onBackPressed() {
        if (isDraging || rvAnimated) {
            return
        }
        // If the opening mode still has tabs, its current tab is selected. Otherwise a private
        // session falls back to normal mode and the saved index (with -1 read as 0). If there are
        // no normal tabs either, a blank web tab is added.
        if (TabManager.getTabs(wantsPrivateMode).size > 0) {
            updateTabButtons(wantsPrivateMode)
            shouldUsePrivateMode = wantsPrivateMode
            TabManager.selectTab(TabManager.currentIndex, null)
        } else {
            if (wantsPrivateMode) {
                shouldUsePrivateMode = false
                updateTabButtons(false)
                var savedIndex = Prefs.getInt("KEY_TAB_INDEX_SWITCH", 0)
                if (savedIndex == -1) {
                    savedIndex = 0
                }
                TabManager.setPrivateMode(false)
                if (TabManager.getTabs(false).size > 0 && savedIndex >= 0) {
                    TabManager.selectTab(savedIndex, null)
                } else {
                    TabManager.addWebTab(0, "about:blank")
                }
            } else {
                shouldUsePrivateMode = false
                TabManager.addWebTab(0, "about:blank")
            }
        }
        finishAfterTransition()
    }

    override fun onCreate(bundle: Bundle?) {
        // Window features must be requested before super.onCreate. postponeEnterTransition holds
        // the entering transition until startPostponedEnterTransition is called.
        window.requestFeature(13)
        postponeEnterTransition()
        super.onCreate(bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycles every cached thumbnail; any failure here is swallowed so defaultBitmap is still
        // recycled.
        try {
            val values = bitmapCache.values
            for (bitmap in values) {
                bitmap?.recycle()
            }
        } catch (ignored: Throwable) {
        }
        defaultBitmap?.recycle()
    }

    override fun finishAfterTransition() {
        // The preview card is shown over a hidden list, so the exit transition runs from the card
        // of the tab being returned to.
        binding.rlSwitchTab.setVisibility(View.VISIBLE)
        binding.rvTabs.setVisibility(View.INVISIBLE)
        try {
            if (tabItems != null) {
                val tabs = TabManager.getTabs(shouldUsePrivateMode)
                val currentIndex = TabManager.currentIndex
                // A -1 index reads tab 0. An empty list or an out-of-range index throws, which is
                // reported below, and the finish still proceeds.
                val commitWebTab: TabItem = tabs.get(if (currentIndex != -1) currentIndex else 0)
                if (shouldUsePrivateMode) {
                    if (commitWebTab.thumbnail != null) {
                        (binding.includeTab.image as ShapeableImageView).setImageBitmap(commitWebTab.thumbnail)
                    } else {
                        (binding.includeTab.image as ShapeableImageView).setImageBitmap(defaultBitmap)
                    }
                } else {
                    val file = File(commitWebTab.thumbnailPath())
                    // Uses the same path-keyed bitmapCache as onCreateCustom, decoding only on a
                    // cache miss.
                    if (!file.exists()) {
                        (binding.includeTab.image as ShapeableImageView).setImageBitmap(defaultBitmap)
                    } else if (bitmapCache.get(file.absolutePath) == null) {
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        bitmapCache.put(file.absolutePath, bitmap)
                        (binding.includeTab.image as ShapeableImageView).setImageBitmap(bitmap)
                    } else {
                        (binding.includeTab.image as ShapeableImageView).setImageBitmap(bitmapCache.get(file.absolutePath))
                    }
                }
            }
        } catch (e2: Exception) {
            ErrorReporter.report(e2)
        }
        super.finishAfterTransition()
    }
}
