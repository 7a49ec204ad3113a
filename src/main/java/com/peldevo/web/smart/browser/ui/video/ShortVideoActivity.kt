/*
 * Shows short videos one per page in a ViewPager2 backed by ShortsAdapter and a PlayerViewModel.
 * Launch extras set the view model's start media and initial index. When the item list arrives, it
 * is submitted with a commit callback that moves the pager to the chosen clip. Playback is driven
 * through the MediaViewHolder at the pager's current position: it starts on page selection, pauses
 * in onPause and resumes in onResume. The isResumed flag gates starts, so a page change while
 * paused does not play anything. View holders are found through the pager's inner RecyclerView,
 * obtained with getRecyclerView.
 */
package com.peldevo.web.smart.browser.ui.video

import android.view.View

import androidx.viewbinding.ViewBindings

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseActivity
import app.ui.binding.ActivityShortVideoBinding
import app.view.click as onClick
import np.NPFog
import app.player.ui.MediaViewHolder
import app.player.ui.PlayerViewModel
import app.player.ui.ShortsAdapter
import com.applovin.impl.mediation.ads.ShortsListCommittedCallback
import display.WindowUtils
import util.getRecyclerView

class ShortVideoActivity : BaseActivity<ActivityShortVideoBinding>() {

    val viewModel by viewModels<PlayerViewModel>()
    val adapter = ShortsAdapter()
    /**
     * The callback is created lazily, only when it is registered, and it reads binding at call
     * time. A repeated selection of the same page is dropped: with pageIndex 3, position 3 returns
     * early.
     */
    private val pageChangeCallback: Lazy<ViewPager2.OnPageChangeCallback> = lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (pageIndex == position) {
                    return
                }
                pageIndex = position
                onPageSelectedInternal(binding.viewPager, position)
            }
        }
    }
    var selectedPosition = 0
    /**
     * The value -1 means no page has been handled yet, so the first selection, even of position 0,
     * passes the duplicate check.
     */
    var pageIndex = -1
    /**
     * The setter of isVisible would otherwise be named setVisible(Boolean) and clash with
     * Activity.setVisible, so it is renamed on the JVM.
     */
    @set:JvmName("setVisibleFlag")
    var isVisible = false
    /**
     * True between onResume and onPause; isShown exposes it read-only.
     */
    private var isResumed = false
    val isShown: Boolean get() = isResumed

    override fun inflateBinding(): ActivityShortVideoBinding {
        val view = layoutInflater.inflate(2131558456, null, false)
        // Id of the child currently looked up; reported when that child is missing.
        var id = 2131362582
        run {
            if (ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? == null) return@run
            id = 2131363239
            val ivTitleBack = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? ?: return@run
            id = 2131363303
            val layoutTitle = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            val root = view as LinearLayout
            id = 2131363756
            if (ViewBindings.findChildViewById<View>(view, id) as RelativeLayout? == null) return@run
            id = 2131363896
            val layoutRefresh = ViewBindings.findChildViewById<View>(view, id) as SwipeRefreshLayout? ?: return@run
            id = 2131364306
            val topView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131364344
            val viewPager = ViewBindings.findChildViewById<View>(view, id) as ViewPager2? ?: return@run
            return ActivityShortVideoBinding(root, ivTitleBack, layoutTitle, layoutRefresh, topView, viewPager)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAfterCreate() {
        // Each extra becomes null when absent, so an explicit position 0 is distinct from no
        // position at all.
        val start = if (intent.hasExtra("media_id")) intent.getLongExtra("media_id", 0L) else null
        val pos = if (intent.hasExtra("position")) intent.getIntExtra("position", 0) else null

        viewModel.startTime = start
        viewModel.initialIndex = pos
        viewModel.infoEnabled = false

        // The pager moves immediately only when a position was passed.
        pos?.let {
            binding.viewPager.setCurrentItem(it)
        }
        binding.layoutRefresh.apply {
            setOnRefreshListener { viewModel.refreshVideos() }
        }
        // The title bar follows controls visibility, and a null value counts as hidden.
        viewModel.controlsVisible.observe(this) {
            binding.layoutTitle.isVisible = it == true
        }

        // Any event emission ends the refresh spinner, whatever the event is.
        viewModel.eventState.observe(this) {
            binding.layoutRefresh.isRefreshing = false
        }

        viewModel.itemsState.observe(this) {
            it?.let { items ->
                // Once the list is in, the pager goes to the clip the list load picked (the tapped card).
                @Suppress("UNCHECKED_CAST") val list = items as List<Any>
                adapter.submitList(list, ShortsListCommittedCallback(viewModel.selectedIndex, this, binding.viewPager, viewModel.hasVideoUrl, list, 1))
            }
        }

        viewModel.loadVideo()
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        setLightStatusBars(false)

        // The colour resource id is decoded at runtime.
        val colorRes = NPFog.d(2102275024)
        // The status bar and navigation bar take the same colour from colorRes.
        WindowUtils.setWindowStatusBarColor(this, getColor(colorRes))
        window.setNavigationBarColor(getColor(colorRes))

        binding.ivTitleBack.onClick {
            finish()
        }

        lifecycle.addObserver(viewModel)

        val viewPager = binding.viewPager
        // One page on each side stays laid out, so the neighbouring clips' view holders already
        // exist when a swipe starts.
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = adapter

        // Registered after the adapter is set; from here on, page selections reach
        // onPageSelectedInternal.
        viewPager.registerOnPageChangeCallback(pageChangeCallback.value)
    }

    /**
     * Visits each child view holder of the pager's RecyclerView before super.onDestroy, while
     * binding can still be used, and acts only on MediaViewHolder instances.
     */
    override fun onDestroy() {
        val recyclerView = binding.viewPager.getRecyclerView()
        recyclerView.children.map { recyclerView.getChildViewHolder(it) }.forEach { viewHolder ->
            (viewHolder as? MediaViewHolder)?.onBecomeVisible()
        }
        super.onDestroy()
    }

    /**
     * After this, a page change does not start playback. Only the holder at currentItem is paused,
     * and nothing happens if that holder is not laid out.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
        val viewPager = binding.viewPager
        (viewPager.getRecyclerView().findViewHolderForAdapterPosition(viewPager.currentItem) as? MediaViewHolder)
            ?.pausePlayback()
    }

    /**
     * Only the holder at the current item resumes. If it is not laid out yet, the lookup returns
     * null and nothing plays.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        val viewPager = binding.viewPager
        val recyclerView = viewPager.getRecyclerView()
        val currentItem = viewPager.currentItem
        if (isResumed) {
            (recyclerView.findViewHolderForAdapterPosition(currentItem) as? MediaViewHolder)?.resumePlayback()
        }
    }

    /**
     * Starts playback of the newly selected holder only while the activity is resumed. A selection
     * made during a pause stays idle until onResume calls resumePlayback on the current item.
     */
    fun onPageSelectedInternal(viewPager: ViewPager2, position: Int) {
        val curViewHolder = viewPager.getRecyclerView().findViewHolderForAdapterPosition(position)
        val selectedPosition = curViewHolder?.bindingAdapterPosition

        if (isResumed) {
            (curViewHolder as? MediaViewHolder)?.startPlayback()
        }
    }
}
