/*
 * Runs a full-screen, two-page screen with a native ad slot. Page 1 (clContent) switches to page 2
 * (clContent1) through showPage2, and most buttons open MainActivity through goToMain. The
 * shouldGoMain flag is shared state: a VipChangedEvent or a missing ad on page 1 sets it, and
 * onResume reads it before loading an ad. Back presses share the back icon's handler, and
 * onDestroy releases the stored ad task.
 */
package com.peldevo.web.smart.browser.ui.start

import ads.AdController
import app.ads3.AdLoadTask2
import app.analytics3.Analytics
import app.billing.Prefs
import app.billing.RemoteConfig
import app.ui.BaseActivity
import app.ui.binding.TouchUninstallBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.main.MainActivity
import display.WindowUtils
import event.VipChangedEvent

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.activity.addCallback
import androidx.core.view.isVisible

class TouchUninstallActivity : BaseActivity<TouchUninstallBinding>() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    private var adHandle: AdLoadTask2? = null

    override fun inflateBinding(): TouchUninstallBinding =
        TouchUninstallBinding.inflate(layoutInflater)

    override fun isTopPaddingEnabled(): Boolean = false

    private var isReady = false
    private var shouldGoMain = false
    override fun onCreateCustom(savedInstanceState: Bundle?) {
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
        val ss = WindowUtils.getStatusBarHeight()

        // Top margin is the status bar height plus 2dp in pixels; for example, a 24px bar at
        // density 3 gives 24 + 6 = 30px.
        marginParams.topMargin = ss + (2 * resources.displayMetrics.density).toInt()
        binding.ivBack.layoutParams = marginParams


         WindowUtils.setStatusBarColor(
             this,
             this.getColor(R.color.color_0D0D0D)
         )

        Analytics.logEvent("Remove_page1_show", null)
        binding.ivBack.setOnClickListener {

            // clContent is visible only on page 1, so the first press opens page 2 and a press on
            // page 2 closes the screen.
            if (binding.clContent.isVisible) {
                showPage2()
            }else {
                finish()
            }



        }
        // Back presses reuse the icon's click handler so both paths behave alike.
        onBackPressedDispatcher.addCallback(this) { binding.ivBack.performClick() }
        setupClicks()
    }



    fun setupClicks() {
        // A purchase made from here sends the user on at the next resume.
        LiveEventBus.get<Any>(VipChangedEvent::class.java.name)
            .observe(this) { shouldGoMain = true }
        binding.btnTry.setOnClickListener {
            Analytics.logEvent("Remove_page1_try_for_free_click", null)
            goToMain()
        }

        binding.tvUninstall.setOnClickListener {
            Analytics.logEvent("Remove_page1_uninstall_click", null)
            showPage2()
        }
        binding.btnUninstall1.setOnClickListener {
            Analytics.logEvent("Remove_page2_upgrade_to_pro_click", null)
            goToMain()
        }

        binding.tvCancel1.setOnClickListener {
            Analytics.logEvent("Remove_page2_cancel_click", null)
            goToMain()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adHandle?.release()
        adHandle = null
    }

    private var lastAdTime = 0L

    override fun onResume() {
        super.onResume()
        // A pending exit wins over an ad load, and the return skips loadAd entirely.
        if (shouldGoMain) {
            goToMain()
            return
        }

        loadAd()


    }

    /**
     * isHide skips the reload throttle and is also passed on to loadNativeAd.
     */
    fun loadAd(isHide: Boolean = false) {
        if (isFinishingOrDestroyed) return
        // 保护 ：只针对付费用户
        if (Prefs.getInt("USER_LEVEL", 0) > 0) {
            binding.flAd.visibility = View.GONE
            return
        }

        if (RemoteConfig.isFeatureDisabled("Remove_Native")) {
            binding.flAd.isVisible = false
            return
        }
        // This flag is shared through AdController, so no new request starts while any load is in
        // progress.
        if (AdController.adLoading) return

        if (!isHide) {
            // Skip a reload requested within about two seconds of the previous one
            val now = SystemClock.elapsedRealtime()
            // For example, with lastAdTime 10000 and now 11500 the gap is 1500, inside [1, 1998),
            // so the call is skipped. lastAdTime updates even on a skip, so repeated calls within
            // the window keep being skipped.
            val tooSoon = (1L <= now - lastAdTime) && ((now - lastAdTime) < 1998L)
            lastAdTime = now
            if (tooSoon) {
                return
            }
        }

        // A shown ad keeps the user here on the next resume; on page 1, no ad sends the user on.
        val task = AdController.loadNativeAd(this, binding.flAd, "Remove_Native", R.layout.layout_uninstall_ads, isHide, null)
        // Once an ad task exists, the screen stays open on later resumes.
        if (task != null) {
            adHandle = task
            shouldGoMain = false
        } else if (!isShowPage2) {
            shouldGoMain = true
        }
    }

    fun goToMain() {
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )
        // Finishing after starting MainActivity keeps this screen off the back stack.
        finish()
    }

    private var isShowPage2 = false

    fun showPage2() {
        // This guard makes the page switch and its analytics event happen only once.
        if (isShowPage2) return
        isShowPage2 = true
        Analytics.logEvent("Remove_page2_show", null)
        binding.clContent.visibility = View.GONE
        binding.clContent1.visibility = View.VISIBLE

        // If page 2 opens within about two seconds of the load in onResume, the throttle skips
        // this call.
        loadAd()
    }
}
