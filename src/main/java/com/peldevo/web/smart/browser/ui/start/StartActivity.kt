/*
 * Runs the launch screen. It hides the system bars, plays a staggered intro and a progress
 * animation, then sends the user on to MainActivity, GuideDefaultBrowserActivity or WebActivity.
 * onCreate reads the agreement state and any VIEW link before super.onCreate runs. onCreateCustom
 * handles deferred deep links, notification-click extras, the consent request and event-bus
 * observers. The methods share mutable flags: isReady gates navigateToMain and tryShowOpenAd,
 * which store pendingJump or pendingAdShow when called too early, and hasNavigated and adShown
 * stop repeats. handleFirstLaunch, checkGdprAndContinue and forceProceed set isReady;
 * proceedAfterLoading chooses between finishLoading and a timed progress animation; onNewIntent
 * with onResume replays the splash for a new notification intent.
 */
package com.peldevo.web.smart.browser.ui.start

import ads.AdController
import ads.AdType
import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.ui.BaseActivity
import app.ui.binding.StartBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import callbacks.BidCallback
import com.facebook.FacebookSdk
import com.facebook.internal.Validate
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.main.MainActivity
import app.billing.AppHelper
import common.AppScope
import app.billing.BitmapUtils
import app.billing.DefaultBrowserHelper
import app.billing.LaunchHelper
import app.billing.Prefs
import common.ToastUtils
import consent.AdCallback
import app.push.TaskCallbackHandler
import app.analytics3.Analytics
import events.AppCloseEvent
import events.AppOpenEvent
import events.AppResumeEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.notify.NotifyHelper
import notifycache.NotificationCacheManager
import np.NPFog
import com.facebook.applinks.AppLinkData
import app.update.SettingsManager
import app.callbacks.ForegroundStartCoroutine
import startflow.MarkShownCoroutine
import startflow.OpenAdCoroutine
import app.callbacks.runDelayedAd
import startflow.ProgressCoroutine
import kotlinx.coroutines.CoroutineScope
import app.callbacks.StartActivityAction
import startflow.FinishLoadingCoroutine
import app.callbacks.StartActivityObserver
import app.callbacks.StartAnimationListener
import app.callbacks.StartFadeListener
import app.callbacks.runIntroAnim
import app.callbacks.StartPercentListener
import app.callbacks.runShareDelay
import startflow.StartWaitCoroutine
import startflow.TestOpenCoroutine
import app.callbacks.StartActivityTask
import display.WindowUtils

class StartActivity : BaseActivity<StartBinding>() {

    /**
     * True when the "IS_AGREE" pref was false at onCreate. It drives shouldShowGuide, the app-open
     * ad calls and the last branch of onResume.
     */
    @JvmField var notAgreed = false
    /**
     * Set only for a VIEW intent this package can handle while BaseApplication.isLaunchedFromLink
     * is true. The URL then opens in WebActivity and this activity finishes, so it never reaches
     * navigateToMain.
     */
    var openWebDirectly = false
    /**
     * Set once navigateToMain gets past its gates. Later navigateToMain calls return early, and
     * tryShowOpenAd refuses to show an ad after it.
     */
    var hasNavigated = false
    /**
     * Holds what showOpenAd returned. onResume reads a true value as the user coming back from the
     * ad, and a new notification intent resets it to false.
     */
    var adShown = false

    /**
     * True when the intent has KEY_NOTIFY_TYPE above 0 or a non-empty SHORTCUT_URL. It picks which
     * extras navigateToMain forwards and the stage label given to finishLoading.
     */
    var isFromNotification = false

    /**
     * Set by onNewIntent for a notification intent and used once by onResume, which resets the
     * splash and then clears it.
     */
    @JvmField var hasNewNotifyIntent = false

    /**
     * The running progress animator from startLoadingAnimation or the guide branch of
     * proceedAfterLoading. finishLoading and the onResume reset cancel it.
     */
    var progressAnimator: ObjectAnimator? = null

    /**
     * Job started only after an open ad is actually shown; onAdClosed cancels it.
     */
    @JvmField var adJob: Job? = null

    /**
     * The TestOpenCoroutine job from startLoadingAnimation. finishLoading, the onResume reset and
     * onDestroy cancel it.
     */
    @JvmField var loadJob: Job? = null
    /**
     * URL parsed from a VIEW intent. While it is non-empty, onCreateCustom and onResume return
     * early, and navigateToMain forwards it as KEY_INTENT_URL.
     */
    @JvmField var pendingUrl: String? = null

    /**
     * The latest intent, set in onCreate or replaced in onNewIntent. navigateToMain copies its
     * notification extras to the next screen.
     */
    var launchIntent: Intent? = null

    /**
     * Created lazily; in this class it is forced only in onDestroy.
     */
    val startHelper = lazy(StartActivityAction(this, 2))

    /**
     * Gate for navigateToMain and tryShowOpenAd. It is set by forceProceed, by the default-browser
     * branch of handleFirstLaunch, by checkGdprAndContinue when SHOW_GDPR_DIALOG is set, and on
     * the link path of onCreate.
     */
    var isReady = false

    /**
     * Records that tryShowOpenAd ran before isReady. forceProceed reads it to pick which action to
     * queue.
     */
    @JvmField var pendingAdShow = false
    /**
     * Records that navigateToMain ran before isReady.
     */
    @JvmField var pendingJump = false

    /**
     * True while the notification permission prompt from handleFirstLaunch is open.
     * onPermissionsHandled then runs checkGdprAndContinue, and onResume does not treat the resume
     * as an ad closing.
     */
    @JvmField var isPermissionPending = false
    /**
     * Makes handleFirstLaunch run once per splash cycle. showContentAnimated resets it, so a
     * replayed splash can run handleFirstLaunch again.
     */
    var isPermissionHandled = false

    /**
     * True while a progress animation runs; back presses then show a toast instead of leaving.
     * showContentAnimated clears it.
     */
    var isLoading = false
    override fun isTopPaddingEnabled(): Boolean = false

    companion object {
        /** The ad unit key under which the splash flow's reward ad is preloaded. */
        const val SPLASH_REWARD_AD_ID = "splash_reward"

        /**
         * Guarded by isPermissionHandled. On the first launch ever (pref "fcnwithstfg" unset) it
         * may ask for notification permission and delays the consent/ad step until the answer
         * comes. On later launches, a non-default browser goes through checkGdprAndContinue, while
         * a default browser is marked ready at once. Every path that gets past the guard ends in
         * proceedAfterLoading.
         */
        @JvmStatic
        fun handleFirstLaunch(
            activity: StartActivity,
            isDefaultBrowser: Boolean
        ) {
            if (activity.isPermissionHandled) {
                return
            }
            activity.isPermissionHandled = true

            if (!Prefs.getBoolean("fcnwithstfg", false)) {
                // The pref is written before the request, so a later launch never takes this
                // branch again, even if the prompt is dismissed.
                Prefs.put(true, "fcnwithstfg")

                var needPermission = false
                // POST_NOTIFICATIONS is a runtime permission only from API 33. On older devices
                // needPermission stays false and the flow goes straight on.
                if (Build.VERSION.SDK_INT >= 33) {
                    runCatching {
                        // -1 is PackageManager.PERMISSION_DENIED. runCatching swallows any
                        // failure, leaving needPermission as it was at that point.
                        if (ContextCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.POST_NOTIFICATIONS
                            ) == -1
                        ) {
                            needPermission = true
                            // 2684 is the request code that onPermissionsHandled matches.
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf("android.permission.POST_NOTIFICATIONS"),
                                2684
                            )
                        }
                    }
                }

                // With the prompt open, checkGdprAndContinue is deferred to onPermissionsHandled,
                // which runs it only while isPermissionPending is still true.
                if (needPermission) {
                    Analytics.logEvent("Perm_notice_show", "system")
                    activity.isPermissionPending = true
                } else {
                    activity.checkGdprAndContinue()
                }
                // Runs straight away in both cases, so the progress animation plays while the
                // permission dialog is up.
                activity.proceedAfterLoading()
            } else {
                if (!isDefaultBrowser) {
                    activity.checkGdprAndContinue()
                } else {
                    // A default browser skips checkGdprAndContinue and clears both pending flags,
                    // so forceProceed is not needed here.
                    activity.isReady = true
                    activity.isPermissionPending = false
                    activity.pendingAdShow = false
                }
                activity.proceedAfterLoading()
            }
        }

        /**
         * Fallback that unblocks the flow. checkGdprAndContinue passes it as the
         * AdController.initialize callback and also calls it on an exception. It does nothing once
         * the activity is finishing or destroyed. Otherwise it marks the activity ready and queues
         * one of two actions through runWhenResumed, chosen by pendingAdShow.
         */
        @JvmStatic
        fun forceProceed(activity: StartActivity) {
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }
            activity.isReady = true
            activity.isPermissionPending = false
            if (activity.pendingAdShow) {
                activity.runWhenResumed(StartActivityAction(activity, 0)::invoke)
            } else {
                activity.runWhenResumed(StartActivityTask(activity, false, 0))
            }
        }

    }

    /**
     * Builds StartBinding by hand. It looks up the four required children in order, and missingId
     * always holds the ID being checked. The exception therefore names the first missing view: for
     * example, if the logo is found but the progress bar is not, the message carries the
     * progressbar's resource name.
     */
    override fun inflateBinding(): StartBinding {
        val view = layoutInflater.inflate(2131558457, null, false)
        var missingId = 2131363243
        val logo = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363243)
        if (logo != null) {
            val root = view as ConstraintLayout
            missingId = 2131363733
            val progressbar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363733)
            if (progressbar != null) {
                missingId = 2131364153
                val titleText = ViewBindings.findChildViewById<TextView>(view, 2131364153)
                if (titleText != null) {
                    missingId = 2131364204
                    val subtitleText = ViewBindings.findChildViewById<TextView>(view, 2131364204)
                    if (subtitleText != null) {
                        return StartBinding(root, logo, progressbar, titleText, subtitleText)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAfterCreate() {}

    /**
     * Reacts only to request code 2684. A grant (result 0, PERMISSION_GRANTED) logs an event and
     * starts runShareDelay in AppScope, which is not tied to this activity. The consent step then
     * goes on whether the permission was granted or denied.
     */
    override fun onPermissionsHandled(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onPermissionsHandled(requestCode, permissions, grantResults)
        if (requestCode == 2684) {
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                Analytics.logEvent("Perm_notice_enable", "system")
                AppScope.launch { runShareDelay(this@StartActivity, "") }
            }
            if (isPermissionPending) {
                checkGdprAndContinue()
            }
        }
    }

    /**
     * Hides the status and navigation bars, using insetsController on API 30+ and the older
     * systemUiVisibility flags below that. It clears MainActivity.pendingDeepLink before anything
     * can return early.
     */
    override fun onCreateCustom(savedInstanceState: Bundle?) {
        Analytics.logOnce(0, "Kib_First_view_open")

        if (Build.VERSION.SDK_INT >= 30) {
            val controller = window.insetsController
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars())
                controller.hide(WindowInsets.Type.navigationBars())
            }
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        MainActivity.pendingDeepLink = false
        WindowUtils.setStatusBarColor(this, getColor(NPFog.d(2102274245)))
        setLightStatusBars(false)

        // A non-empty pendingUrl means onCreate already handled a link, so services, consent and
        // the intro are all skipped.
        if (!pendingUrl.isNullOrEmpty()) {
            return
        }

        BaseApplication.initServices()

        // Deferred app link lookup through the Facebook SDK, done once
        if (FacebookSdk.isInitialized()) {
            // The deferred app link is fetched only while KEY_HAS_COMPLETED_DEEP_LINK is unset and
            // the Facebook SDK is initialized; TaskCallbackHandler(1) receives the result.
            if (!Prefs.getBoolean("KEY_HAS_COMPLETED_DEEP_LINK", false)) {
                val context = applicationContext
                val handler = TaskCallbackHandler(1)
                Validate.notNull(context, "context")
                Validate.notNull(context, "context")
                val applicationId = FacebookSdk.getApplicationId()
                val appContext = context.applicationContext
                AppLinkData.fetchDeferredAppLinkData(appContext, applicationId, handler)
            }
        }

        LaunchHelper.deepLinkPrefs?.getString("deeplink", "")
        // Drops any earlier listener and the stored prefs before registerDeepLinkListener sets up
        // a new one. A failure is only logged, so the launch continues.
        runCatching {
            val listener = LaunchHelper.prefsListener
            if (listener != null) {
                LaunchHelper.deepLinkPrefs?.unregisterOnSharedPreferenceChangeListener(listener)
            }
            LaunchHelper.prefsListener = null
            LaunchHelper.deepLinkPrefs = null
        }.onFailure { e ->
            Analytics.logEvent(
                "Kib_OnSharedPreferenceChangeListener",
                "unregisterOnSharedPreferenceChangeListener1 error=" + e.stackTraceToString()
            )
        }

        // Order here: the deferred deep link is handled first, then the listener is registered,
        // then the clipboard link is processed.
        LaunchHelper.handleDeferredDeepLink(this@StartActivity)
        LaunchHelper.registerDeepLinkListener()
        LaunchHelper.processClipboardLink()
        // Clears these five notification IDs on every launch that reaches this point.
        NotificationManagerCompat.from(this@StartActivity).apply {
            cancel(NotifyHelper.typeCode302)
            cancel(NotifyHelper.typeCode303)
            cancel(NotifyHelper.NOTIFY_ID_NEWS)
            cancel(NotifyHelper.typeCode306)
            cancel(NotifyHelper.typeCode307)
        }

        // 处理通知点击事件
        intent?.let { intent ->
            val type = intent.getStringExtra("type")
            val newsId = intent.getStringExtra("news_id")
            val link = intent.getStringExtra("link_url")
            val redirectUrl = intent.getStringExtra("redirect_url")

            // Type "8" opens redirect_url in an outside app from the application context, which
            // needs FLAG_ACTIVITY_NEW_TASK, and then finishes; an empty redirect only removes a
            // pref and falls through. Type "100" opens link_url in WebActivity and finishes, even
            // when the link is empty. Any other type goes on to reportClick.
            if (!type.isNullOrEmpty()) {
                when (type) {
                    "8" -> {
                        if (!redirectUrl.isNullOrEmpty()) {
                            try {
                                BaseApplication.getAppContext().startActivity(
                                    Intent(Intent.ACTION_VIEW, redirectUrl.toUri()).apply {
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            finish()
                            return
                        } else {
                            Prefs.remove("LKnwElkJfij")
                        }
                    }

                    "100" -> {
                        if (!link.isNullOrEmpty()) {
                            WebActivity.sWebVisible = true
                            val newsIntent = Intent(this, WebActivity::class.java).apply {
                                putExtra("WEB_URL", link)
                                putExtra("START_TO_MAIN", true)
                            }
                            startActivity(newsIntent)
                        }
                        finish()
                        return
                    }
                }
            }

            // 其他通知处理
            NotifyHelper.reportClick(
                intent.getIntExtra("KEY_NOTIFY_TYPE", 0),
                intent.getIntExtra("KEY_NOTIFY_FROM", 0),
                intent.getStringExtra("KEY_NOTIFY_OTHER")
            )
        }

        // The app-open ad is preloaded here only when no guide is due and isGdprDeclined returns
        // true.
        if (!shouldShowGuide() && AdController.isGdprDeclined(applicationContext)) {
            AdController.preloadAppOpenAd(notAgreed)
        }
        AdController.requestConsent(this@StartActivity, AdCallback(this@StartActivity, 16))
        // Starts the intro with animate=false; the progress bar listener then receives this value.
        showContentAnimated(animate = false)
        // The three observers are bound to this activity's lifecycle and differ only in their
        // index: 0 for open, 1 for close, 2 for resume.
        LiveEventBus.get<Any>(AppOpenEvent::class.java.name)
            .observe(this@StartActivity, StartActivityObserver(this@StartActivity, 0))
        LiveEventBus.get<Any>(AppCloseEvent::class.java.name)
            .observe(this@StartActivity, StartActivityObserver(this@StartActivity, 1))
        LiveEventBus.get<Any>(AppResumeEvent::class.java.name)
            .observe(this@StartActivity, StartActivityObserver(this@StartActivity, 2))
        // MainScope is not tied to the activity, so this coroutine can outlive it.
        @Suppress("UNCHECKED_CAST")
        MainScope().launch(block = ForegroundStartCoroutine(2, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Clearing pendingUrl first lets onResume run its normal path unless the new intent
        // carries a link.
        pendingUrl = null
        launchIntent = intent

        // 处理通知点击事件
        intent.let { intent ->
            val type = intent.getStringExtra("type")
            val newsId = intent.getStringExtra("news_id")
            val link = intent.getStringExtra("link_url")
            val redirectUrl = intent.getStringExtra("redirect_url")

            if (!type.isNullOrEmpty()) {
                when (type) {
                    "8" -> {
                        if (!redirectUrl.isNullOrEmpty()) {
                            try {
                                BaseApplication.getAppContext().startActivity(
                                    Intent(Intent.ACTION_VIEW, redirectUrl.toUri()).apply {
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            finish()
                            return
                        } else {
                            Prefs.remove("LKnwElkJfij")
                        }
                    }

                    "100" -> {
                        if (!link.isNullOrEmpty()) {
                            WebActivity.sWebVisible = true
                            val newsIntent = Intent(this, WebActivity::class.java).apply {
                                putExtra("WEB_URL", link)
                                putExtra("START_TO_MAIN", true)
                            }
                            startActivity(newsIntent)
                        }
                        finish()
                        return
                    }
                }
            }
        }

        // The same test as in onCreate, run again for the new intent.
        isFromNotification = intent.getIntExtra("KEY_NOTIFY_TYPE", 0) > 0 ||
                !intent.getStringExtra("SHORTCUT_URL").isNullOrEmpty()

        if (isFromNotification) {
            val notifyId = intent.getIntExtra("KEY_NOTIFY_ID", 0)
            if (notifyId > 0) {
                NotificationManagerCompat.from(this).cancel(notifyId)
            }
            // onResume sees this flag and replays the whole splash for the notification.
            hasNewNotifyIntent = true
        }

        // 其他通知处理
        val notifyType = intent.getIntExtra("KEY_NOTIFY_TYPE", 0)
        val notifyFrom = intent.getIntExtra("KEY_NOTIFY_FROM", 0)
        val notifyOther = intent.getStringExtra("KEY_NOTIFY_OTHER")

        NotifyHelper.reportClick(notifyType, notifyFrom, notifyOther)

        // The link is used only if this package is among the activities that can handle the VIEW
        // intent.
        if (intent.action == "android.intent.action.VIEW") {
            val activities =
                packageManager.queryIntentActivities(intent, 0)

            if (activities.any { it.activityInfo.packageName == packageName }) {
                if (BaseApplication.isLaunchedFromLink) {
                    openWebDirectly = true
                }

                pendingUrl = intent.data?.toString()
                pendingUrl = BitmapUtils.parseUrl(pendingUrl)

                if (!pendingUrl.isNullOrEmpty()) {
                    if (openWebDirectly) {
                        val url = pendingUrl!!
                        WebActivity.sWebVisible = true
                        startActivity(
                            Intent(
                                this@StartActivity,
                                WebActivity::class.java
                            ).apply {
                                putExtra("WEB_URL", url)
                                putExtra("START_TO_MAIN", true)
                            }
                        )
                        finish()
                    } else {
                        // isReady is not set here, so while the splash is still waiting this only
                        // records pendingJump.
                        navigateToMain()
                    }
                }
            }
        }
    }

    /**
     * Animates the progress bar to 100 over 7000 ms with ease-in-out. The ProgressCoroutine job
     * goes to StartAnimationListener in mode 1 so the listener can act on it when the animation
     * ends. The animator is bound to the lifecycle and saved so it can be cancelled.
     * TestOpenCoroutine runs as loadJob with the TEST_JUST_OPEN pref.
     */
    fun startLoadingAnimation() {
        isLoading = true

        val timeoutJob = lifecycleScope.launch(block = ProgressCoroutine(this@StartActivity, null))
        val progressBar = binding.progressbar
        val progressAnimSmooth = ObjectAnimator.ofInt(progressBar, "progress", 100)
        progressAnimSmooth.setDuration(7000L)
        progressAnimSmooth.interpolator =
            AccelerateDecelerateInterpolator()
        progressAnimSmooth.addUpdateListener(
            StartPercentListener(this@StartActivity, progressAnimSmooth)
        )

        progressAnimSmooth.addListener(
            StartAnimationListener(
                this@StartActivity,
                timeoutJob,
                1
            )
        )

        AppHelper.bindAnimatorToLifecycle(progressAnimSmooth, lifecycle)
        progressAnimator = progressAnimSmooth
        progressAnimSmooth.start()

        val isOpenAdDebug = Prefs.getBoolean("TEST_JUST_OPEN", false)

        loadJob = lifecycleScope.launch(
            block = TestOpenCoroutine(this@StartActivity, isOpenAdDebug, null)
        )
    }
    /**
     * Resets isLoading and isPermissionHandled, then fades four views in with staggered delays.
     * The logo runs from 100 to 800 ms, the title from 500 to 1200 ms, the subtitle from 1000 to
     * 1500 ms and the progress bar from 1400 to 2100 ms. The views start 50 px above or below
     * their place and move into it. The runIntroAnim job and the animate flag go to
     * StartFadeListener on the last animation.
     */
    fun showContentAnimated(animate: Boolean) {
        isLoading = false
        isPermissionHandled = false

        binding.progressbar.setVisibility(View.VISIBLE)
        val progressTimeout = lifecycleScope.launch { runIntroAnim(this@StartActivity, animate) }
        binding.logo.setAlpha(0.0f)
        binding.titleText.setAlpha(0.0f)
        binding.subtitleText.setAlpha(0.0f)
        binding.progressbar.setAlpha(0.0f)
        binding.logo.setTranslationY(-50.0f)
        binding.titleText.setTranslationY(-50.0f)
        binding.subtitleText.setTranslationY(50.0f)
        binding.progressbar.setTranslationY(50.0f)

        binding.logo.animate()
            .setStartDelay(100L)
            .setDuration(700L)
            .alpha(1.0f)
            .translationY(0.0f)
            .start()

        binding.titleText.animate()
            .setStartDelay(500L)
            .setDuration(700L)
            .alpha(1.0f)
            .translationY(0.0f)
            .start()

        binding.subtitleText.animate()
            .setStartDelay(1000L)
            .setDuration(500L)
            .alpha(1.0f)
            .translationY(0.0f)
            .start()

        binding.progressbar.animate()
            .setStartDelay(1400L)
            .setDuration(700L)
            .alpha(1.0f)
            .translationY(0.0f)
            .setListener(
                StartFadeListener(
                    this@StartActivity,
                    progressTimeout,
                    animate
                )
            )
            .start()
    }
    /**
     * Without a guide, finishLoading runs at once when ads are already loaded; otherwise
     * startLoadingAnimation runs. The two branches differ only in the stage label. When the guide
     * is due, a shorter 3000 ms animation runs with a StartWaitCoroutine job and mode 0, and no
     * test-open job is started.
     */
    fun proceedAfterLoading() {
        if (!shouldShowGuide()) {
            if (isFromNotification) {
                if (AdController.areAdsLoaded()) {
                    finishLoading("showLoading isNotification")
                } else {
                    startLoadingAnimation()
                }
            } else if (AdController.areAdsLoaded()) {
                finishLoading("!isNotification")
            } else {
                startLoadingAnimation()
            }
        } else {
            isLoading = true

            val timeoutJob = lifecycleScope.launch(block = StartWaitCoroutine(this@StartActivity, null))

            val anim = ObjectAnimator.ofInt(binding.progressbar, "progress", 100)
            anim.setDuration(3000L)
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.addUpdateListener(StartPercentListener(this@StartActivity))
            anim.addListener(
                StartAnimationListener(
                    this@StartActivity,
                    timeoutJob,
                    0
                )
            )
            AppHelper.bindAnimatorToLifecycle(anim, lifecycle)
            progressAnimator = anim
            anim.start()
        }
    }

    override fun onBackPressed() {
        // Back is blocked only while loading; at any other time it behaves normally.
        if (isLoading) {
            ToastUtils.show(this, R.string.str_press_again)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs before super.onCreate, so the flags and pendingUrl are set before BaseActivity's own
     * creation. A VIEW link is acted on only when the user has agreed. Note that super.onCreate
     * still runs after finish() has been called on the WebActivity path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        pendingUrl = null
        if (AdController.isGdprDeclined(this)) {
            AdController.preloadNativeAd(AdController.instance)
            AdController.loadNativeAd(AdType.PRELOAD)
            MainScope().launch { runDelayedAd() }
        }

        // Cancels any earlier preloadedInsert before this launch begins.
        AdController.preloadedInsert?.cancel()

        val isAgree = Prefs.getBoolean("IS_AGREE", false)
        this.notAgreed = !isAgree

        if (isAgree) {
            val viewIntent = getIntent()
            if (viewIntent?.action == Intent.ACTION_VIEW) {
                val activities =
                    packageManager.queryIntentActivities(viewIntent, 0)
                val hasSelf = activities.any { activity ->
                    activity.activityInfo.packageName == packageName
                }
                if (hasSelf) {
                    if (BaseApplication.isLaunchedFromLink) {
                        openWebDirectly = true
                    }

                    pendingUrl = getIntent().data?.toString()
                    pendingUrl = BitmapUtils.parseUrl(pendingUrl)

                    if (!pendingUrl.isNullOrEmpty()) {
                        if (openWebDirectly) {
                            val url = pendingUrl!!
                            WebActivity.sWebVisible = true
                            startActivity(
                                Intent(
                                    this@StartActivity,
                                    WebActivity::class.java
                                ).apply {
                                    putExtra("WEB_URL", url)
                                    putExtra("START_TO_MAIN", true)
                                }
                            )

                            finish()
                        } else {
                            // A link skips the splash's consent and ad steps (onCreateCustom returns at once): it goes on now.
                            isReady = true
                            navigateToMain()
                        }
                    }
                }
            }
        }

        // Saved for navigateToMain, which copies the notification extras from it.
        this.launchIntent = getIntent()

        isFromNotification = getIntent().getIntExtra("KEY_NOTIFY_TYPE", 0) > 0 ||
                !getIntent().getStringExtra("SHORTCUT_URL").isNullOrEmpty()

        if (isFromNotification) {
            val notifyId = getIntent().getIntExtra("KEY_NOTIFY_ID", 0)
            // Cancels only the notification that was tapped, and only when it has a positive ID.
            if (notifyId > 0) {
                NotificationManagerCompat.from(this).cancel(notifyId)
            }
        }

        Analytics.logEvent("Kib_Open_pg_show")
        super.onCreate(savedInstanceState)
    }
    /**
     * Runs only once, after isReady, and returns early when MainActivity is already running with a
     * pending deep link. It finishes other activities, except this one and MainActivity, then
     * starts the guide or main screen. For a notification launch it maps KEY_NOTIFY_TYPE to
     * KEY_INTENT_TYPE: for example TYPE_WEATHER gives 7, and an unknown type gives -1.
     */
    fun navigateToMain() {
        if (!isReady) {
            pendingJump = true
            return
        }

        if (MainActivity.pendingDeepLink) {
            if (BaseApplication.isActivityRunning(MainActivity::class.java)) {
                hasNavigated = true
                return
            }
        }
        if (hasNavigated) {
            return
        }

        hasNavigated = true

        // The notification cache is cleared only on API 33+ when the user has not agreed.
        if (notAgreed) {
            if (Build.VERSION.SDK_INT >= 33) {
                NotificationCacheManager.clear()
            }
        }

        // Close every other activity except this one and MainActivity
        val currentClass = javaClass
        val iterator = BaseApplication.activityStack?.iterator()
        while (iterator != null && iterator.hasNext()) {
            val activity = iterator.next()
            if (activity.javaClass != currentClass &&
                activity.javaClass != MainActivity::class.java) {
                activity.finish()
                // Removing through the iterator drops the finished activity from the stack without
                // breaking the walk.
                iterator.remove()
            }
        }

        if (isFromNotification) {
            val targetClass =
                if (shouldShowGuide()) GuideDefaultBrowserActivity::class.java
                else MainActivity::class.java

            val intent = Intent(this@StartActivity, targetClass).apply {
                putExtra("hrthsdfsdcvdfdsfrthrth", true)
                launchIntent?.let { intent ->
                    val type = intent.getStringExtra("type")
                    val newsId = intent.getStringExtra("news_id")
                    val link = intent.getStringExtra("link_url")
                    // On the notification path, extras are copied only for a non-empty type; the
                    // other path below copies them for any non-null type, including an empty one.
                    if (!type.isNullOrEmpty()) {
                        putExtra("type", type)
                        putExtra("news_id", newsId)
                        putExtra("link_url", link)
                    }

                    val notifyType = intent.getIntExtra("KEY_NOTIFY_TYPE", 0)
                    val notifyFrom = intent.getIntExtra("KEY_NOTIFY_FROM", 0)
                    val notifyOther = intent.getStringExtra("KEY_NOTIFY_OTHER")

                    if (notifyType == NotifyHelper.TYPE_DOWNLOAD) {
                        BaseActivity.sCustomFlag = true
                    }

                    val intentType = when (notifyType) {
                        NotifyHelper.TYPE_DOWNLOAD,
                        NotifyHelper.typeCode14 -> {
                            1
                        }

                        NotifyHelper.TYPE_CLEAN_HOME,
                        NotifyHelper.TYPE_UNINSTALL,
                        NotifyHelper.TYPE_INSTALL,
                        NotifyHelper.TYPE_DAILY_REPORT -> {
                            2
                        }

                        NotifyHelper.TYPE_SEARCH -> 3
                        NotifyHelper.NOTIFY_ID_NEWS -> 4
                        NotifyHelper.TYPE_SCAN -> 5
                        NotifyHelper.TYPE_BOOST_UNLOCK,
                        NotifyHelper.TYPE_BOOST_HOME -> {
                            6
                        }

                        NotifyHelper.TYPE_WEATHER -> 7
                        NotifyHelper.TYPE_LUCKY -> 8
                        NotifyHelper.TYPE_HISTORY -> 9
                        else -> -1
                    }
                    putExtra("KEY_INTENT_TYPE", intentType)
                    putExtra("KEY_INTENT_FROM", notifyFrom)
                    if (notifyOther != null) {
                        putExtra("KEY_INTENT_OTHER", notifyOther)
                    }
                }

                if (!pendingUrl.isNullOrEmpty()) {
                    putExtra("KEY_INTENT_URL", pendingUrl)
                }
                // A non-empty SHORTCUT_URL is put after pendingUrl, so it overwrites
                // KEY_INTENT_URL.
                launchIntent?.getStringExtra("SHORTCUT_URL")?.takeIf { it.isNotEmpty() }?.let {
                    putExtra("KEY_INTENT_URL", it)
                }
            }
            startActivity(intent)
        } else {
            val targetClass =
                if (shouldShowGuide()) GuideDefaultBrowserActivity::class.java
                else MainActivity::class.java

            val intent = Intent(this@StartActivity, targetClass).apply {
                putExtra("hrthsdfsdcvdfdsfrthrth", true)

                launchIntent?.let { intent ->
                    val type = intent.getStringExtra("type")
                    val newsId = intent.getStringExtra("news_id")
                    val link = intent.getStringExtra("link_url")
                    if (type != null) {
                        putExtra("type", type)
                        putExtra("news_id", newsId)
                        putExtra("link_url", link)
                    }
                }

                if (!pendingUrl.isNullOrEmpty()) {
                    putExtra("KEY_INTENT_URL", pendingUrl)
                }
            }
            startActivity(intent)
        }
        // Runs on both paths, after startActivity.
        lifecycleScope.launch(block = MarkShownCoroutine(this@StartActivity, null))
    }

    /**
     * Cancels the open-ad job and sets DefaultBrowserHelper.flag. It then navigates at once when
     * skipAd is true; otherwise it queues action 1 to run once resumed.
     */
    fun onAdClosed(skipAd: Boolean) {
        adJob?.cancel()
        DefaultBrowserHelper.flag = true
        if (skipAd) {
            navigateToMain()
        } else {
            runWhenResumed(StartActivityAction(this, 1)::invoke)
        }
    }

    override fun onDestroy() {
        loadJob?.cancel()

        // Makes sure the lazily created helper exists
        startHelper.value
        super.onDestroy()
    }

    /**
     * Any Throwable restarts the activity with the same intent and a fade. For a new notification
     * intent it cancels the queued actions, the load job and the animator, resets the progress to
     * 0, preloads ads again and replays the intro once.
     */
    override fun onResume() {
        try {
            super.onResume()
            if (!pendingUrl.isNullOrEmpty()) {
                return
            }
            if (hasNewNotifyIntent) {
                adShown = false

                pendingActions.clear()
                binding.progressbar.setVisibility(View.GONE)
                loadJob?.cancel()
                progressAnimator?.let {
                    AppHelper.cancelObjectAnimator(
                        it
                    )
                }
                progressAnimator = null
                binding.progressbar.setProgress(0)

                if (AdController.isGdprDeclined(this@StartActivity)) {
                    AdController.preloadNativeAd(AdController.instance)
                    AdController.loadNativeAd(AdType.PRELOAD)
                    MainScope().launch { runDelayedAd() }
                }
                isPermissionHandled = false

                showContentAnimated(animate = false)
                hasNewNotifyIntent = false
                return
            }

            // If the user has agreed, or the "fgxhxdrtrt" pref is false, the ad counts as closed
            // only when one was shown, no permission prompt is open and the activity is not
            // paused. If neither holds (not agreed and the pref set), every later resume calls
            // onAdClosed(true).
            if (!notAgreed || !Prefs.getBoolean("fgxhxdrtrt", false)) {
                if (!isPermissionPending && adShown && !isPaused) {
                    onAdClosed(skipAd = true)
                }
                return
            }

            onAdClosed(skipAd = true)

        } catch (e: Throwable) {
            val intent = this@StartActivity.intent
            finish()
            startActivity(intent)
            @Suppress("DEPRECATION")
            overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
    }

    /**
     * When SHOW_GDPR_DIALOG is set, the activity is marked ready without initializing ads.
     * Otherwise AdController.initialize runs with 8000 and forceProceed as its callback, and any
     * exception also ends in forceProceed, so the flow always gets unblocked.
     */
    fun checkGdprAndContinue() {
        try {
            val showGdprDialog = Prefs.getBoolean("SHOW_GDPR_DIALOG", false)
            Prefs.getBoolean("TEST_JUST_SHOW_GDPR", false)
            if (showGdprDialog) {
                isReady = true
                isPermissionPending = false
                return
            }

            AdController.initialize(this@StartActivity, 8000L) { forceProceed(this@StartActivity) }
        } catch (e: Throwable) {
            forceProceed(this)
        }
    }

    /**
     * Stops ad loading, cancels the animator and loadJob, and jumps the display to 100%.
     * setProgress with animate=true moves the bar smoothly to the end, and the stage label is
     * passed on to FinishLoadingCoroutine.
     */
    fun finishLoading(stage: String) {
        AdController.stopLoading()

        progressAnimator?.let {
            AppHelper.cancelObjectAnimator(it)
        }
        loadJob?.cancel()

        binding.subtitleText.setText("100%")
        binding.progressbar.setProgress(100, true)

        lifecycleScope.launch(block = FinishLoadingCoroutine(this@StartActivity, stage, null))
    }

    /**
     * Clears adInFlight before any check, so it is reset even when no ad is shown. It returns
     * false after a show or navigation, or records pendingAdShow while not ready.
     * SettingsManager.applyFlag(true) runs whether or not the ad is shown, and the OpenAdCoroutine
     * job starts only for a shown ad.
     */
    fun tryShowOpenAd(): Boolean {
        AdController.adInFlight = false

        if (adShown || hasNavigated) {
            return false
        }

        if (!isReady) {
            pendingAdShow = true
            return false
        }

        adShown = AdController.instance.showOpenAd(
            notAgreed,
            this@StartActivity,
            "Ad_open",
            BidCallback(this@StartActivity, 21)
        )

        SettingsManager.applyFlag(true)

        if (adShown) {
            adJob = lifecycleScope.launch(block = OpenAdCoroutine(this@StartActivity, null))
        }
        return adShown
    }

    /**
     * Shows the guide only when the user has not agreed and the app is not the default browser;
     * for example notAgreed=true with isDefaultBrowser()=false gives true.
     */
    fun shouldShowGuide(): Boolean = notAgreed && !DefaultBrowserHelper.isDefaultBrowser()
}
