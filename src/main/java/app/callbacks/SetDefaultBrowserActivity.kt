/*
 * Prompts the user to make this app the default browser, then moves on to the main screen,
 * optionally behind an interstitial ad. onCreateCustom wires the buttons and a native-ad event
 * that replaces the skip button with an ad view. Returns from the system prompt come through
 * onResume, which reacts to DefaultBrowserHelper.isPending, and onActivityResultHandled, which
 * counts declines. The success, skip, later and two-decline paths all end in
 * showInterstitialThenContinue, which calls openMainActivity when no ad is shown. openMainActivity
 * increments SET_DEFAULT_COUNT, and once it reaches 5 a decline opens the app settings instead.
 */
package app.callbacks

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.adapters.CompositeAdapter
import app.analytics3.Analytics
import app.analytics3.NativeAdEvent
import app.billing.DefaultBrowserHelper
import app.billing.Prefs
import app.billing.ScreenUtils
import app.billing.showToast
import app.view.ViewUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.peldevo.web.smart.browser.BaseApplication
import display.WindowUtils
import kotlin.jvm.internal.Ref
import app.ui.BaseActivity
import app.ui.UiMode
import app.ui.binding.SetDefaultBinding
import app.update.SettingsManager
import ads.AdController
import ads.NativeAdStyle
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.main.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import np.NPFog

abstract class SetDefaultBrowserActivity : BaseActivity<SetDefaultBinding>() {

    /**
     * Top padding is off, so content sits under the status bar; onCreateCustom adds the status bar
     * height to the skip button's margin to compensate.
     */
    override fun isTopPaddingEnabled(): Boolean = false

    companion object {
        const val INITIAL_CANCEL_COUNT = 0
    }

    /**
     * Counts declines of the system prompt; it returns to 0 on success or when it reaches two.
     */
    private var cancelCount = INITIAL_CANCEL_COUNT
    /**
     * Cancelled in onDestroy before super, so a coroutine stored here does not outlive the screen.
     */
    var job: Job? = null
    /**
     * Holds the result of the latest showInsert call.
     */
    private var adShown = false

    override fun inflateBinding(): SetDefaultBinding =
        SetDefaultBinding.inflate(layoutInflater)

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        // Keep the skip button below the status bar
        val params = binding.tvJump.layoutParams as ViewGroup.MarginLayoutParams
        // For example, a 24 px status bar plus 7 dp gives the top margin of the skip button.
        params.topMargin = WindowUtils.getStatusBarHeight() + ScreenUtils.dpToPx(7)
        binding.tvJump.layoutParams = params

        Analytics.logEvent2("New_Default_Show")
        Analytics.logEvent2("Perm_default_show")

        // When the app is already default, none of the listeners, back handling or ad setup below
        // are installed.
        if (DefaultBrowserHelper.isDefaultBrowser()) {
            showInterstitialThenContinue()
            return
        }

        // Tied to this activity as lifecycle owner, so the callback is removed when the activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(true))

        binding.tvDesc.text =
            getString(NPFog.d(2103060921), getString(NPFog.d(2103060576)))

        ViewUtils.setOnClick(binding.ivPic) {
            triggerShakeButton(binding.tvJump)
            triggerShakeButton(binding.ivPic)
            // Shakes both views for feedback, then asks the system to make this app the default.
            DefaultBrowserHelper.setAsDefault(this)
        }

        ViewUtils.setOnClick(binding.btnNext) {
            // Only closes the screen; it neither increments SET_DEFAULT_COUNT nor opens the main
            // activity.
            finish()
        }

        ViewUtils.setOnClick(binding.tvJump) {
            SettingsManager.setFinished(true)
            Analytics.logEvent2("New_Default_Cross")
            Analytics.logEvent2("Perm_default_cross")
            showInterstitialThenContinue()
        }

        ViewUtils.setOnClick(binding.tvLater) {
            SettingsManager.setFinished(true)
            Analytics.logEvent2("New_Default_Later_Click")
            showInterstitialThenContinue()
        }

        // Any event sets the progress background on the skip button; a non-null payload also
        // requests a native ad view.
        LiveEventBus.get<Any>(NativeAdEvent::class.java.name).observe(this) {
            binding.tvJump.setBackgroundResource(R.drawable.ic_bg_cross_progress)
            it?.let { _ ->
                Analytics.logNativeShow("New_Default_Native")
                // Night mode uses a transparent ad background.
                val color = if (UiMode.isNightMode()) Color.TRANSPARENT else -1
                AdController.getNativeAdView(
                    activity = this,
                    containerAdUnit = "New_Default_Native",
                    settings = NativeAdStyle(true, false, true, 1342046224, color),
                    setDefault = false,
                )?.let {
                    binding.tvJump.setBackgroundResource(R.drawable.bg_repeat_dark)
                    // The ad view takes the skip button's slot at index 0 with its layout params,
                    // and the detached skip button can no longer be tapped.
                    val parent = binding.tvJump.parent as ViewGroup
                    val jumpParams = binding.tvJump.layoutParams
                    parent.removeView(binding.tvJump)
                    parent.addView(it, 0, jumpParams)
                }
            }
        }

        AdController.initialize(this, 0L) {}

        lifecycleScope.launch { runSetDefaultPrompt(this@SetDefaultBrowserActivity) }
    }

    override fun onDestroy() {
        job?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        window.decorView.apply {
            val decorView = this as ViewGroup
            // Hide the navigation bar background view
            for (i in 0 until decorView.childCount) {
                val v = decorView.getChildAt(i)
                val id = v.id
                var idString: String
                // -1 is View.NO_ID; ids with no resource entry make the lookup throw, which is
                // caught as an empty name that never matches.
                if (id != -1) {
                    idString = try {
                        BaseApplication.getAppContext().resources.getResourceEntryName(id)
                    } catch (ignored: Exception) {
                        ""
                    }
                    if ("navigationBarBackground" == idString) {
                        v.visibility = View.INVISIBLE
                    }
                }
            }
            // Sticky immersive mode hides the navigation bar and lets it reappear only briefly
            // after a swipe.
            systemUiVisibility = systemUiVisibility or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        // Read and cleared together, so only the first resume after a request reacts to it.
        val pending = DefaultBrowserHelper.isPending
        DefaultBrowserHelper.isPending = false
        // Default and pending means the user just accepted; default without pending does nothing.
        if (DefaultBrowserHelper.isDefaultBrowser()) {
            if (pending) {
                cancelCount = INITIAL_CANCEL_COUNT
                Analytics.logEvent2("Perm_default_enable")
                Analytics.logEvent2("New_Default_Success")
                showInterstitialThenContinue()
            }
            return
        } else if (pending) {
            // Pending but still not default means the user backed out of the prompt.
            showToast(R.string.default_browser_pin_not_confirmed)
        }
    }

    override fun onActivityResultHandled(isDestroyed: Boolean) {
        if (isDestroyed) {
            return
        }
        if (DefaultBrowserHelper.isDefaultBrowser()) {
            cancelCount = INITIAL_CANCEL_COUNT
            Analytics.logEvent2("Perm_default_enable")
            Analytics.logEvent2("New_Default_Success")
            showInterstitialThenContinue()
            return
        }

        // After five prompts the system settings are opened instead
        if (DefaultBrowserHelper.isDefaultBrowser() ||
            Prefs.getLong("SET_DEFAULT_COUNT", INITIAL_CANCEL_COUNT.toLong()) < 5L
        ) {
            // First decline: 0 becomes 1 and a toast shows, unless resultHandled was set, in which
            // case the flag is only cleared. Second decline: 1 becomes 2, which resets and
            // continues.
            cancelCount++
            if (cancelCount >= 2) {
                cancelCount = INITIAL_CANCEL_COUNT
                Analytics.logEvent2("New_Default_Two_Cancels_Next")
                showInterstitialThenContinue()
                return
            } else if (!DefaultBrowserHelper.resultHandled) {
                showToast(R.string.default_browser_pin_not_confirmed)
            } else {
                DefaultBrowserHelper.resultHandled = false
            }
            return
        }
        // Marked as handled before opening the settings page, which the branch above checks.
        DefaultBrowserHelper.resultHandled = true
        DefaultBrowserHelper.openAppSettings(this, true)
    }

    fun showInterstitialThenContinue() {
        val removeFlag = Ref.BooleanRef()

        // A value of 1 forces the ad and 2 does not; with 0 or unset, the DPLK preference decides,
        // for example false when it is also unset.
        val mode = when (Prefs.getInt("fly_Open_ad_vs", 0)) {
            1 -> true
            2 -> false
            else -> Prefs.getBoolean("DPLK", false)
        }

        adShown = AdController.showInsert(
            activity = this,
            placement = "New_User_Insert",
            callback = CompositeAdapter(8, this, removeFlag),
            forceShow = mode,
        )

        if (adShown) {
            Prefs.put(true, "fgxhxdrtrt")
        } else {
            // removeFlag is the same object the adapter holds, so setting it here is visible to
            // the adapter.
            removeFlag.element = true
            openMainActivity()
        }
        // Set whether or not an ad was shown.
        SettingsManager.setFinished(true)
    }

    fun triggerShakeButton(targetView: View) {
        if (isFinishingOrDestroyed) return
        // Four 88 ms steps move the view 0→10→-10→10→0 pixels, about 352 ms in total, ending at
        // rest.
        val animators = listOf(
            ObjectAnimator.ofFloat(targetView, "translationX", 0f, 10f),
            ObjectAnimator.ofFloat(targetView, "translationX", 10f, -10f),
            ObjectAnimator.ofFloat(targetView, "translationX", -10f, 10f),
            ObjectAnimator.ofFloat(targetView, "translationX", 10f, 0f)
        )
        for (animator in animators) {
            animator.duration = 88
        }
        AnimatorSet().apply {
            playSequentially(animators)
            start()
        }
    }

    fun openMainActivity() {
        // Each hand-off increments the count, for example 4 becomes 5, after which
        // onActivityResultHandled opens the app settings instead.
        val count = Prefs.getLong("SET_DEFAULT_COUNT", INITIAL_CANCEL_COUNT.toLong())
        Prefs.put(System.currentTimeMillis(), "SET_DEFAULT_TIME")
        Prefs.put(count + 1, "SET_DEFAULT_COUNT")
        val targetIntent = Intent(this, MainActivity::class.java)
        // Passes the launching intent's extras, action, data and type on to the main activity, so
        // a link that opened this screen still arrives there.
        intent?.let { original ->
            original.extras?.let { extras ->
                if (extras.size() > 0) {
                    targetIntent.putExtras(extras)
                }
            }
            targetIntent.action = original.action
            // setDataAndType sets both values, whereas setData or setType alone would clear the
            // other.
            targetIntent.setDataAndType(original.data, original.type)
        }
        startActivity(targetIntent)
        finish()
    }
}
