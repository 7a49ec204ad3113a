/*
 * Hosts the shorts pager inside a fragment and binds its layout by hand. The view model's list,
 * refresh and advance streams feed ShortsObserver, and ShortsPageChangeListener reacts to swipes.
 * isShown is the shared gate: lifecycle and hidden-state callbacks set it, and the page listener
 * and handlePageSelected start playback or load more only while it is true. lastPosition,
 * isFirstSelection and swipeCount are written by the page listener for its ad counting. Playback
 * is paused and resumed through the MediaViewHolder at the pager's current item.
 */
package app.player.ui

import androidx.viewbinding.ViewBindings

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.SnapshotFragment
import com.peldevo.web.smart.browser.ui.main.MainActivity
import common.findRecyclerView
import databinding.ShortsUI
import listeners.RefreshListener
import app.billing.CountryFlags as SettingStore

class ShortsFragment : SnapshotFragment<ShortsUI>() {
    var lastPosition: Int = -1
    val viewModel: PlayerViewModel by viewModels()
    var isFirstSelection: Boolean = true

    val adapter: ShortsAdapter = ShortsAdapter()
    var isShown: Boolean = false

    var swipeCount: Int = 0

    /**
     * Lazy because the listener reads binding.viewPager when it is constructed; its first access
     * is in onViewInitialized, after the binding exists.
     */
    private val pageListener by lazy { ShortsPageChangeListener(this) }

    fun handlePageSelected(pager: ViewPager2, index: Int) {
        val videoView = findRecyclerView(pager).findViewHolderForAdapterPosition(index)
        videoView?.bindingAdapterPosition
        // A page selected while the fragment is hidden or paused is not started here;
        // resumeCurrentVideo starts it later.
        if (isShown) {
            if (videoView is MediaViewHolder) {
                videoView.startPlayback()
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ShortsUI {
        val view = inflater.inflate(2131558885, null, false)
        // 依次查找必需的子视图，缺失时抛出异常
        var id = 2131363303
        val llEmpty = ViewBindings.findChildViewById<View>(view, 2131363303) as LinearLayout?
        if (llEmpty != null) {
            id = 2131363756
            if (ViewBindings.findChildViewById<View>(view, 2131363756) as RelativeLayout? != null) {
                id = 2131363896
                val swipeRefresh = ViewBindings.findChildViewById<View>(view, 2131363896) as SwipeRefreshLayout?
                if (swipeRefresh != null) {
                    id = 2131364306
                    val spacer = ViewBindings.findChildViewById<View>(view, 2131364306)
                    if (spacer != null) {
                        id = 2131364344
                        val viewPager = ViewBindings.findChildViewById<View>(view, 2131364344) as ViewPager2?
                        if (viewPager != null) {
                            return ShortsUI(view as LinearLayout, llEmpty, swipeRefresh, spacer, viewPager)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindingReady() {
        binding.swipeRefresh.setOnRefreshListener(RefreshListener(this, 12))
        viewModel.controlsVisible.observe(viewLifecycleOwner, Observer(ShortsObserver(this, 0)))

        // 页面滑动监听
        viewModel.eventState.observe(viewLifecycleOwner, Observer(ShortsObserver(this, 1)))
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        // Kind 2 receives each new item list, after kind 0 (refresh state) and kind 1 (advance
        // events) above.
        viewModel.itemsState.observe(viewLifecycleOwner, Observer(ShortsObserver(this, 2)))
        // loadVideo runs last, once all three observers and the lifecycle hook are in place.
        viewModel.loadVideo()
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        val viewPager2 = binding.viewPager
        // With one offscreen page kept on each side, the page listener can find the holders at
        // position - 1 and position + 1, except at the list ends.
        viewPager2.setOffscreenPageLimit(1)
        viewPager2.setAdapter(adapter)
        viewPager2.registerOnPageChangeCallback(pageListener)
    }

    override fun createSnapshot(): Bitmap? {
        return try {
            // Any failure while capturing yields null instead of an exception.
            SnapshotFragment.captureBitmap(binding.root)
        } catch (e: Throwable) {
            null
        }
    }

    override fun onSnapshotReleased() {
        // The tab bar is shown only while this fragment is visible and the host is MainActivity.
        if (isHidden) return
        (activity as? MainActivity)?.setTabBarVisible(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        ShortsFragment::class.java.simpleName
        // isShown is set before the playback calls so resumeCurrentVideo sees the new value.
        isShown = !hidden
        if (hidden) {
            pauseCurrentVideo()
        } else {
            resumeCurrentVideo()
            onSnapshotReleased()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing always clears isShown, but only a visible fragment has a playing page to pause.
        isShown = false
        if (!isHidden) {
            pauseCurrentVideo()
        }
    }

    override fun onResume() {
        super.onResume()
        // The fragment counts as shown only when it is resumed and not hidden.
        isShown = !isHidden
        if (!isHidden) resumeCurrentVideo()
        onSnapshotReleased()
    }

    fun pauseCurrentVideo() {
        val viewPager = binding.viewPager
        val currentHolder = findRecyclerView(viewPager).findViewHolderForAdapterPosition(viewPager.currentItem)
        if (currentHolder is MediaViewHolder) currentHolder.pausePlayback()
    }

    fun resumeCurrentVideo() {
        val viewPager = binding.viewPager
        val currentHolder = findRecyclerView(viewPager).findViewHolderForAdapterPosition(viewPager.currentItem)
        val currentNews = SettingStore.pending
        // A pending entry in SettingStore.pending takes precedence over resuming. The view model
        // is reset to an empty list at index 0 and reloads, even when the fragment is not shown.
        if (currentHolder != null && currentNews != null) {
            // 有待打开的新闻时清空列表并重新加载
            val model = viewModel
            model.currentItem = null
            model.videoUrl = null
            model.itemsState.value = emptyList<Any>()
            model.selectedIndex = 0
            model.loadVideo()
        } else if (isShown) {
            // Without a pending entry, playback resumes only when the fragment is shown and the
            // current page has a MediaViewHolder.
            if (currentHolder is MediaViewHolder) currentHolder.resumePlayback()
        }
    }
}
