package com.peldevo.web.smart.browser.ui.start

import D.StatusBarUtils

import L2.AdLoadCallback

import Ma.ClickUtils

import b6.BackPressedCallback

import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.main.MainActivity

import d5.TouchUninstallBinding

import i.EventBus

import j5.Analytics
import j5.UninstallStateEvent

import pa.AdController

import s6.DisplayUtils
import s6.FeatureConfig
import s6.PrefUtils

import v5.BaseActivity

import Z4.AdManager
import Z4.AdState

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.core.view.isVisible

class TouchUninstallActivity : BaseActivity<TouchUninstallBinding>() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    private var adHandle: AdController? = null

    override fun createBinding(): TouchUninstallBinding =
        TouchUninstallBinding.inflate(layoutInflater)
    

    override fun isSwipeBackEnabled(): Boolean = false

    override fun hasToolbar(): Boolean = false

    private var isReady = false
    private var shouldGoMain = false
    override fun initView(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.apply {
                hide(WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars())
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
        }
        val marginParams = binding.ivBack.layoutParams as ViewGroup.MarginLayoutParams
        val ss = StatusBarUtils.getStatusBarHeight()

        // The back icon sits 2 dp below the status-bar height so it clears the hidden status bar's
        // area.
        marginParams.topMargin = ss + DisplayUtils.dpToPx(2)
        binding.ivBack.layoutParams = marginParams


         StatusBarUtils.setStatusBarColor(
             this,
             this.getColor(R.color.color_0D0D0D)
         )

        setLoading(false)
        Analytics.logEvent("Remove_page1_show", null)
        AdManager.state = AdState.DEFAULT
        AdManager.reset()
        ClickUtils.onClick({

            if (binding.clContent1.isVisible) {
                showPage2()
            }else {
                finish()
            }


           
        }, binding.ivBack)
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))
    }



    override fun setupClicks() {
        EventBus.channel<UninstallStateEvent>(UninstallStateEvent::class.java.name)
            .observe(this) { event ->
                val state = event.state
                if (state is PurchaseState) {

                    when (state) {
                        PurchaseState.PurchaseSuccess,
                         PurchaseState.InitialState,
                        PurchaseState.PurchaseCanceled-> {
                            // Not acted on here; onResume navigates on the next resume.
                            shouldGoMain = true
                        }

                        PurchaseState.PurchaseFail -> {

                        }


                        PurchaseState.PurchaseLoading -> {

                        }



                    }

                }
            }
        ClickUtils.onClick({
            Analytics.logEvent(Analytics.UNINSTALL.EVT_REMOVE_PAGE1_TRY_FOR_FREE_CLICK, null)
            goToMain()
        }, binding.btnTry)

        ClickUtils.onClick({
            Analytics.logEvent(Analytics.UNINSTALL.EVT_REMOVE_PAGE1_UNINSTALL_CLICK, null)
            showPage2()
        }, binding.tvUninstall)
        ClickUtils.onClick({
            Analytics.logEvent(Analytics.UNINSTALL.EVT_REMOVE_PAGE2_UPGRADE_TO_PRO_CLICK, null)
            goToMain()
        }, binding.btnUninstall1)

        ClickUtils.onClick({
            Analytics.logEvent(Analytics.UNINSTALL.EVT_REMOVE_PAGE2_CANCEL_CLICK, null)
            goToMain()
        }, binding.tvCancel1)
    }

    override fun onDestroy() {
        super.onDestroy()
        adHandle?.destroy()
        adHandle = null
    }

    private var lastAdTime = 0L

    override fun onResume() {
        super.onResume()
        // Set by purchase events or a page-1 load failure; on return the user goes to MainActivity
        // instead of seeing another ad load.
        if (shouldGoMain) {
            goToMain()
            return
        }

        loadAd()


    }

    fun loadAd(isHide: Boolean = false) {
        if (isFinishingOrDestroyed()) return
        // 保护 ：只针对付费用户
        if (PrefUtils.getInt("USER_LEVEL", 0) > 0) {
            binding.flAd.visibility = View.GONE
            return
        }

        // A disabled flag hides the slot instead of leaving it empty.
        if (!FeatureConfig.isEnabled("Remove_Native")) {
            binding.flAd.isVisible = false
            return
        }
        if (isAdLoading) return
        if (BaseApplication.adsPaused) return

        // Hide requests skip the throttle and always reach showNative.
        if (!isHide) {
            // Skip a reload requested within about two seconds of the previous one
            val now = SystemClock.elapsedRealtime()
            // Both ends are bounded: a gap of 0 ms (same tick) or 1998 ms and more lets the load
            // through. Example: previous 10,000, now 11,500 gives a gap of 1,500, so it is
            // skipped; now 12,100 proceeds.
            val tooSoon = (1L <= now - lastAdTime) && ((now - lastAdTime) < 1998L)
            // Stored even when the call is skipped, so steady calls under two seconds apart keep
            // deferring the load.
            lastAdTime = now
            if (tooSoon) {
                return
            }
        }

        AdManager.showNative(
            activity = this,
            adContainer = binding.flAd,
            showAdPrefKey = "Remove_Native",
            layoutId = R.layout.layout_uninstall_ads,
            isHide = isHide,
            adLoadCallback = object : AdLoadCallback() {

                override fun onAdLoaded(value: Any) {
                    // A loaded ad keeps the user on this screen on the next resume.
                    shouldGoMain = false
                }

                override fun onAdFailedToLoad(error: Int, text: String) {
                    // Only page 1 sends the user on after a failed ad; on page 2 the flag stays as
                    // it was.
                    if (!isShowPage2) {
                        shouldGoMain = true
                    }
                }

                override fun onAdImpression() {
                    if (!isShowPage2) {
                        shouldGoMain = false
                    }
                }

                override fun onAdClick() {

                }
            }
        )?.let { adHandle = it }
    }

    fun goToMain() {
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )
        finish()
    }

    private var isShowPage2 = false

    fun showPage2() {
        // Keeps the page-2 event and its ad reload to a single run, even on repeated clicks.
        if (isShowPage2) return
        isShowPage2 = true
        Analytics.logEvent("Remove_page2_show", null)
        binding.clContent.visibility = View.GONE
        binding.clContent1.visibility = View.VISIBLE

        loadAd()
    }
}
