/*
 * Shows a screen of recommended websites: a horizontal category row (rvList) and a two-column grid
 * (rvGrid), both filled from ChannelViewModel. onCreateCustom sets up the views, adapters and
 * observers once; onAfterCreate checks connectivity, then either shows the offline panel or shows
 * the lists, starts the spinner and asks the view model to load. A bus event for NetworkState, the
 * title bar refresh, onActionClicked and onResume after reconnecting all re-run onAfterCreate.
 * Every close goes through finish(), which requests an interstitial ad before the screen actually
 * closes.
 */
package com.peldevo.web.smart.browser.ui.recommend

import app.core.AdUtils
import app.analytics3.Analytics
import app.analytics3.NetworkState
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.ui.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import app.view.click as setClickListener
import app.ui.binding.RecommendWebsitesBinding
import display.WindowUtils
import helpers.NetworkChecker
import np.NPFog
import app.billing.LaunchHelper
import app.billing.ScreenUtils
import app.recommend.CategoryAdapter
import app.recommend.ChannelViewModel
import app.recommend.RecommendWebsitesCallback
import websites.GridSpanSizeLookup
import app.recommend.RecommendAdapter

class RecommendWebsitesActivity : BaseActivity<ViewBinding>() {

    val smallSpacing = ScreenUtils.dpToPx(5)
    val mediumSpacing = ScreenUtils.dpToPx(10)
    val largeSpacing = ScreenUtils.dpToPx(16)
    val compactSpacing = ScreenUtils.dpToPx(8)
    private val viewModel: ChannelViewModel by viewModels()

    companion object {
        /** The close after the ad step (ActionRunner kind 11). */
        @JvmStatic
        fun finishWithBackTrack(activity: RecommendWebsitesActivity) = activity.finishWithBackTrack()
    }

    /**
     * Does nothing once the activity is destroyed or finishing, so a second call after the first
     * close neither shows the ad again nor closes twice; super.finish() is used because this
     * class's own finish() would start the ad flow again.
     */
    private fun finishWithBackTrack() {
        if (!isDestroyed && !isFinishing) {
            AdUtils.showInterstitial(this@RecommendWebsitesActivity, "Ad_WebStore_Back", insert = true)
            super.finish()
        }
    }

    /**
     * The interstitial request is made with deferred = true and passed to runWithProgress, whose
     * callback then performs the real close through finishWithBackTrack.
     */
    override fun finish() {
        LaunchHelper.runWithProgress(
            supportFragmentManager,
            AdUtils.showInterstitial(
                this@RecommendWebsitesActivity,
                "Ad_WebStore_Back",
                insert = true,
                deferred = true
            )
        ) {
            finishWithBackTrack()
        }
    }

    override fun inflateBinding(): ViewBinding = RecommendWebsitesBinding.inflate(layoutInflater)

    override fun onAfterCreate() {
        // The cast holds because inflateBinding always returns a RecommendWebsitesBinding.
        val binding = this.binding as RecommendWebsitesBinding

        val connected = NetworkChecker.isConnected()
        // Offline shows only the llNotLogin panel; online hides it, shows both lists and starts
        // loading with the spinner running.
        if (!connected) {
            binding.llNotLogin.visibility = View.VISIBLE
            binding.rvGrid.visibility = View.GONE
            binding.rvList.visibility = View.GONE
        } else {
            binding.llNotLogin.visibility = View.GONE
            binding.rvGrid.visibility = View.VISIBLE
            binding.rvList.visibility = View.VISIBLE
            binding.swipeRefresh.isRefreshing = true
            viewModel.loadData()
        }
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        Analytics.logEvent("Kib_webstore_enter")
        val color = getColor(NPFog.d(2102274878))
        WindowUtils.setStatusBarColor(this, color)

        val binding = this.binding as RecommendWebsitesBinding

        binding.ivBack.setClickListener {
            finish()
        }

        // Pull-to-refresh is disabled, so the spinner only appears when onAfterCreate sets
        // isRefreshing.
        binding.swipeRefresh.isEnabled = false
        binding.swipeRefresh.setColorSchemeResources(2131099786)

        val linearLayoutManager = SnappingLinearLayoutManager(this)
        binding.rvList.apply {
            layoutManager = linearLayoutManager
            adapter = CategoryAdapter(this@RecommendWebsitesActivity)
        }

        // Two columns, where GridSpanSizeLookup reads rvGrid to decide how many columns each item
        // takes.
        val gridLayoutManager = SnappingGridLayoutManager(this, 2).apply {
            snapThreshold = 100f
        }.apply {
            spanSizeLookup = GridSpanSizeLookup(binding.rvGrid)
        }
        binding.rvGrid.apply {
            layoutManager = gridLayoutManager
            adapter = RecommendAdapter(this@RecommendWebsitesActivity)
        }

        // Each channels emission replaces the whole grid contents through submitList.
        viewModel.channels.observe(this, Observer {
            val recommendAdapter = (binding.rvGrid.adapter as RecommendAdapter)
            recommendAdapter.submitList(it)
        })

        // The categories: the spinner stops, the category column shows them with the first marked.
        viewModel.loading.observe(this, Observer {
            RecommendWebsitesCallback(this, 2).invoke(it)
        })

        // The event payload is ignored; any post under this key repeats the connectivity check
        // and, when online, the load.
        LiveEventBus.get<Any>(NetworkState::class.java.name).observe(this, Observer {
            onAfterCreate()
        })
        val tvRefresh = (this.binding as RecommendWebsitesBinding).titleBar.tvRefresh
        tvRefresh.setClickListener {
            onAfterCreate()
        }
    }

    /** The retry action (the offline panel's refresh): loads the lists again. */
    fun onActionClicked() = onAfterCreate()

    override fun onResume() {
        super.onResume()

        // Reloads only when the device is online but the offline panel is still showing. For
        // example, leaving the screen offline and returning with Wi-Fi on hides the panel and
        // loads; if the lists are already visible, nothing reloads.
        if (NetworkChecker.isConnected() &&
            (this.binding as RecommendWebsitesBinding).llNotLogin.visibility == View.VISIBLE
        ) {
            onAfterCreate()
        }
    }
}
