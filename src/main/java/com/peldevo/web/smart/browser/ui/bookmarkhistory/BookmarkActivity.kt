/*
 * Builds the view binding for a pager screen, opens the pager at the page index passed under
 * KEY_INDEX, and wires the title-bar and edit-bar controls to click listeners. setEditMode shows
 * edit mode by sliding the edit title and bottom bars in or out while hiding the normal title bar.
 * Back presses go first to backPressHandler, a fragment that may claim them; otherwise the
 * Ad_Bookmark_Insert ad is run under a progress display before leaving. The edit controller and
 * pager adapter are created lazily on first access and shared through their lazy fields.
 */
package com.peldevo.web.smart.browser.ui.bookmarkhistory

import android.view.View
import androidx.viewbinding.ViewBindings
import app.view.click as setClickListener
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBinding
import ads.AdController
import app.ui.binding.ActivityBookmarkBinding
import app.ui.callback.CallbackDispatcher
import app.billing.DefaultBrowserHelper
import app.billing.LazyProvider
import app.billing.LaunchHelper
import app.ui.ActivityContract
import app.ui.BaseActivity
import app.ui.BaseBindingFragment
import y5.ActivityAction
import y5.BookmarkClickListener
import y5.PageChangeListener
import app.bookmark.BookmarkEditController
import app.bookmark.BookmarkPagerAdapter

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

class BookmarkActivity : BaseActivity<ViewBinding>(), ActivityContract {

    /**
     * Created on first access. currentEditController casts its value to BookmarkEditController, so
     * the provider must yield that type.
     */
    private val editController = lazy(LazyProvider(8))

    val navigator = lazy(LazyProvider(9))

    /**
     * Read in onAfterCreate and cast to BookmarkPagerAdapter for the pager.
     */
    val pagerAdapter = lazy(ActivityAction(this, 1))

    /**
     * Set from outside. When it is non-null and its isViewCacheable returns true, onBackPressed
     * does nothing further, so the fragment keeps the back press.
     */
    var backPressHandler: BaseBindingFragment<*>? = null

    /**
     * Looks up every required child of the inflated layout, including several the binding does not
     * keep. A layout missing any of them fails here rather than later.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558430, null, false)
        // Holds the ID being looked up. Each step updates it before its lookup, so the exception
        // below names the exact view that was missing.
        var id = 2131362546
        // Each required child is looked up in turn; the first missing one is reported below.
        run {
            val clEdtBom = ViewBindings.findChildViewById<View>(view, 2131362546) as ConstraintLayout? ?: return@run
            id = 2131362547
            val clEdtTitle = ViewBindings.findChildViewById<View>(view, 2131362547) as ConstraintLayout? ?: return@run
            id = 2131362548
            ViewBindings.findChildViewById<View>(view, 2131362548) as ConstraintLayout? ?: return@run
            id = 2131362583
            val clTitleBar = ViewBindings.findChildViewById<View>(view, 2131362583) as ConstraintLayout? ?: return@run
            id = 2131363109
            val ivAdd = ViewBindings.findChildViewById<View>(view, 2131363109) as AppCompatImageView? ?: return@run
            id = 2131363121
            ViewBindings.findChildViewById<View>(view, 2131363121) as AppCompatImageView? ?: return@run
            id = 2131363132
            val ivDelete = ViewBindings.findChildViewById<View>(view, 2131363132) as AppCompatImageView? ?: return@run
            id = 2131363239
            val ivTitleBack = ViewBindings.findChildViewById<View>(view, 2131363239) as AppCompatImageView? ?: return@run
            // The root itself must be a ConstraintLayout. If it is not, the cast throws
            // ClassCastException, not the NullPointerException below.
            val root = view as ConstraintLayout
            id = 2131363901
            ViewBindings.findChildViewById<View>(view, 2131363901) as LinearLayout? ?: return@run
            id = 2131364070
            val tvBookmark = ViewBindings.findChildViewById<View>(view, 2131364070) as TextView? ?: return@run
            id = 2131364092
            val tvDelete = ViewBindings.findChildViewById<View>(view, 2131364092) as AppCompatTextView? ?: return@run
            id = 2131364105
            val tvEdtCancel = ViewBindings.findChildViewById<View>(view, 2131364105) as TextView? ?: return@run
            id = 2131364126
            val tvHistory = ViewBindings.findChildViewById<View>(view, 2131364126) as TextView? ?: return@run
            id = 2131364157
            val tvMove = ViewBindings.findChildViewById<View>(view, 2131364157) as AppCompatTextView? ?: return@run
            id = 2131364355
            val viewPager = ViewBindings.findChildViewById<View>(view, 2131364355) as ViewPager2? ?: return@run
            return ActivityBookmarkBinding(
                root, clEdtBom, clEdtTitle, clTitleBar, ivAdd, ivDelete, ivTitleBack,
                tvBookmark, tvDelete, tvEdtCancel, tvHistory, tvMove, viewPager
            )
        }
        // Reached only when a lookup returned null and broke out of run.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onAfterCreate() {
        // Installs the long-press callback on the shared edit controller; this call creates the
        // controller if it has not been accessed yet.
        currentEditController().onLongPress = CallbackDispatcher(this, 14)

        (binding as ActivityBookmarkBinding).viewPager.registerOnPageChangeCallback(PageChangeListener(this))

        // A missing extra falls back to page 0.
        val initialIndex = intent.getIntExtra(KEY_INDEX, 0)

        val viewPager = (binding as ActivityBookmarkBinding).viewPager
        viewPager.adapter = pagerAdapter.value as BookmarkPagerAdapter
        // Must follow the adapter assignment, because with no adapter the pager has no items to
        // select. Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(initialIndex, false)

        (binding as ActivityBookmarkBinding).tvBookmark.setClickListener(BookmarkClickListener(this, 2))
        (binding as ActivityBookmarkBinding).tvHistory.setClickListener(BookmarkClickListener(this, 3))
        (binding as ActivityBookmarkBinding).ivTitleBack.setClickListener(BookmarkClickListener(this, 4))
        (binding as ActivityBookmarkBinding).ivAdd.setClickListener(BookmarkClickListener(this, 5))
        (binding as ActivityBookmarkBinding).ivDelete.setClickListener(BookmarkClickListener(this, 6))
        (binding as ActivityBookmarkBinding).tvEdtCancel.setClickListener(BookmarkClickListener(this, 7))
        (binding as ActivityBookmarkBinding).tvMove.setClickListener(BookmarkClickListener(this, 0))
        (binding as ActivityBookmarkBinding).tvDelete.setClickListener(BookmarkClickListener(this, 1))
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        DefaultBrowserHelper.incrementCount()
    }

    /**
     * With no handler, or one whose isViewCacheable is false, the ad is run under a progress
     * display with ActivityAction(this, 0) passed along. When the handler returns true, the press
     * is swallowed here and the activity stays open.
     */
    override fun onBackPressed() {
        val handler = backPressHandler
        if (handler == null || !handler.isViewCacheable()) {
            LaunchHelper.runWithProgress(
                supportFragmentManager,
                AdController.showInsert(this, "Ad_Bookmark_Insert", true, showLoading = true),
                ActivityAction(this, 0)
            )
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed, so a callback arriving after that
     * neither shows the ad nor repeats the default back action. Otherwise it shows the ad without
     * the loading flag and then performs the default back action.
     */
    fun finishAfterAd() {
        if (!isDestroyed && !isFinishing) {
            AdController.showInsert(this, "Ad_Bookmark_Insert", true)
            super.onBackPressed()
        }
    }

    /**
     * Both 300 ms animations run in parallel. showView starts at alpha 0 and becomes visible only
     * when its fade begins, while hideView is set GONE only after it reaches alpha 0, so both are
     * on screen during the crossfade.
     */
    fun crossfade(hideView: AppCompatImageView, showView: AppCompatImageView) {
        showView.alpha = 0f
        hideView.animate().alpha(0f).setDuration(300L).withEndAction { hideView.isVisible = false }.start()
        showView.animate().alpha(1f).setDuration(300L).withStartAction { showView.isVisible = true }.start()
    }

    /**
     * Two delayed transitions are begun on the same root before any visibility change, so the
     * changes that follow are animated; setting visibility first would apply it without animation.
     * The top Slide moves clEdtTitle and clTitleBar, and the bottom Slide moves clEdtBom. For edit
     * = true the edit bars become VISIBLE and clTitleBar INVISIBLE. clTitleBar keeps its layout
     * space, while the edit bars are GONE when hidden.
     */
    fun setEditMode(edit: Boolean) {
        val views = binding as ActivityBookmarkBinding
        // smooth animation
        val topSlide: Transition = Slide(Gravity.TOP)
        topSlide.addTarget((binding as ActivityBookmarkBinding).clEdtTitle)
        topSlide.addTarget((binding as ActivityBookmarkBinding).clTitleBar)
        topSlide.duration = 300L
        TransitionManager.beginDelayedTransition(views.root, topSlide)
        val bottomViews = binding as ActivityBookmarkBinding
        val bottomSlide: Transition = Slide(Gravity.BOTTOM)
        bottomSlide.addTarget((binding as ActivityBookmarkBinding).clEdtBom)
        bottomSlide.duration = 300L
        TransitionManager.beginDelayedTransition(bottomViews.root, bottomSlide)
        (binding as ActivityBookmarkBinding).clEdtTitle.isVisible = edit
        (binding as ActivityBookmarkBinding).clEdtBom.isVisible = edit
        (binding as ActivityBookmarkBinding).clTitleBar.isInvisible = edit
    }

    /**
     * Forces the lazy edit controller; the unchecked cast throws if the provider returns another
     * type.
     */
    fun currentEditController(): BookmarkEditController {
        return editController.value as BookmarkEditController
    }

    companion object {
        /**
         * Extra key for the starting page index read in onAfterCreate.
         */
        const val KEY_INDEX = "KEY_INDEX"
    }
}
