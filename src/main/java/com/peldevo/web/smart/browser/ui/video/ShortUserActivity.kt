/*
 * Shows a user's short videos as a vertical RecyclerView list fed by a PlayerViewModel. Launch
 * extras configure the view model, and its itemsState LiveData pushes each non-null list into the
 * VideoAdapter. Swipe-to-refresh and the error layout's refresh button both call refreshVideos.
 * The info overlay is shown when playback is paused or controls are hidden; both observers test
 * the same condition, so a change to either LiveData can trigger it. An interstitial ad is
 * requested right after the first loadVideo call.
 */
package com.peldevo.web.smart.browser.ui.video

import android.view.View

import androidx.viewbinding.ViewBindings

import ads.AdController
import app.analytics3.Analytics
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.BaseActivity
import app.ui.binding.ActivityShortUserBinding
import app.ui.binding.LayoutErrorBinding
import app.view.click as onClick
import app.player.ui.PlayerViewModel
import app.player.ui.ShortUserBindListener
import app.player.ui.VideoAdapter
import app.billing.LaunchHelper

class ShortUserActivity : BaseActivity<ActivityShortUserBinding>() {

    val viewModel by viewModels<PlayerViewModel>()
    val adapter = VideoAdapter()

    override fun inflateBinding(): ActivityShortUserBinding {
        val view = layoutInflater.inflate(2131558455, null, false)
        // Id of the child currently looked up; reported when that child is missing.
        var id = 2131362568
        // Each required child is looked up in turn, and the first lookup that returns null leaves
        // the run block early so the error below can name that child. Children that are only
        // checked and not kept still make inflation fail if they are absent.
        run {
            if (ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? == null) return@run
            id = 2131362582
            if (ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? == null) return@run
            id = 2131362886
            val layoutErrorView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            val layoutError = LayoutErrorBinding.bind(layoutErrorView)
            id = 2131363239
            val ivTitleBack = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? ?: return@run
            id = 2131363340
            val layoutInfo = ViewBindings.findChildViewById<View>(view, id) as FrameLayout? ?: return@run
            // The root is cast only after the earlier lookups succeed; a root that is not a
            // LinearLayout throws ClassCastException instead of the missing-view error.
            val root = view as LinearLayout
            id = 2131363756
            if (ViewBindings.findChildViewById<View>(view, id) as RelativeLayout? == null) return@run
            id = 2131363797
            val recyclerView = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = 2131363852
            if (ViewBindings.findChildViewById<View>(view, id) as ImageView? == null) return@run
            id = 2131363853
            if (ViewBindings.findChildViewById<View>(view, id) as Space? == null) return@run
            id = 2131363896
            val layoutRefresh = ViewBindings.findChildViewById<View>(view, id) as SwipeRefreshLayout? ?: return@run
            id = 2131364256
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? == null) return@run
            id = 2131364306
            val topView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            return ActivityShortUserBinding(
                root, layoutError, ivTitleBack, layoutInfo, recyclerView, layoutRefresh, topView
            )
        }
        // This is reached only when a lookup returned null, and id still holds that child's id, so
        // the message names the exact missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAfterCreate() {
        viewModel.infoEnabled = true
        // The value is null when the intent has no media_id, so an explicit 0 stays distinct from
        // an absent extra.
        viewModel.startTime =
            if (intent.hasExtra("media_id")) intent.getLongExtra("media_id", 0L) else null

        // A null emission is ignored, and the adapter keeps its current list.
        viewModel.itemsState.observe(this) {
            it?.let { items ->
                adapter.submitList(items)
            }
        }
        binding.layoutRefresh.apply {
            setOnRefreshListener { viewModel.refreshVideos() }
        }
        binding.layoutError.tvRefresh.onClick { viewModel.refreshVideos() }

        // This activity only ever sets the info layout visible and never hides it. It shows when
        // controls become hidden (false, not null) or when playback is already paused.
        viewModel.controlsVisible.observe(this) {
            if (viewModel.pausedState.value == true || it == false) {
                binding.layoutInfo.isVisible = true
            }
        }

        // This mirrors the controlsVisible observer: for example, pausedState true while
        // controlsVisible is true still shows the info layout.
        viewModel.pausedState.observe(this) {
            if (it == true || viewModel.controlsVisible.value == false) {
                binding.layoutInfo.isVisible = true
            }
        }

        viewModel.loadVideo()
        // The dismiss callback is empty, so no step waits for the ad to finish.
        showInterstitialAd {}
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        Analytics.logEvent("short_profile_pg_view")
        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        // With no item animator, list changes from submitList apply without change animations.
        recyclerView.itemAnimator = null
        binding.ivTitleBack.onClick { finish() }

        // The back press and the title back arrow both simply finish the activity.
        onBackPressedDispatcher.addCallback {
            finish()
        }

        // The bind listener receives this activity, so adapter bind events can reach it.
        adapter.bindCallback = ShortUserBindListener(this)

        // The view model receives this activity's lifecycle events from here on.
        lifecycle.addObserver(viewModel)
    }

    /**
     * Re-logs the page view when an existing instance gets a new intent. The new intent's extras
     * are not passed to the view model.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Analytics.logEvent("short_profile_pg_view")
    }

    /**
     * Runs the ad show inside LaunchHelper.runWithProgress on this fragment manager, and
     * onAdDismiss is called from onFinish. The checkInterval and showLoading flags are passed
     * straight to AdController.showInsert.
     */
    fun showInterstitialAd(onAdDismiss: () -> Unit) {
        LaunchHelper.runWithProgress(
            supportFragmentManager,
            task = AdController.showInsert(
                activity = this,
                placement = "Ad_Shorts_me_insert",
                checkInterval = true,
                showLoading = true
            ),
            onFinish = { onAdDismiss.invoke() }
        )
    }
}
