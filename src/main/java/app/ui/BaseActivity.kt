/*
 * Base activity that inflates a view binding, draws edge to edge and pads the root view by the
 * system-bar insets through InsetsPaddingListener, which reads and writes this class's topInset,
 * bottomInset and padding flags. onCreate follows a fixed order: an API 26 orientation workaround
 * before super.onCreate, then binding inflation, content view, lifecycle observer and insets
 * listener, and finally the onCreateCustom and onAfterCreate hooks. The paused state decides
 * whether runWhenResumed runs or queues a callback. Result callbacks send role requests to
 * DefaultBrowserHelper, and one permission request code to AppHelper callbacks and Prefs counters.
 * The companion's cutoutHeight is shared by every activity and is set when a window attaches.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.DisplayCutout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import app.billing.AppHelper
import app.billing.DefaultBrowserHelper
import app.billing.LazyProvider
import app.billing.Prefs
import app.locale.LanguageManager
import com.peldevo.web.smart.browser.ui.base.BaseActivityLifecycleObserver
import display.WindowUtils

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    companion object {
        /**
         * Shared by all instances. -1 means it has not been measured yet; on API 28+,
         * onAttachedToWindow replaces it with a value at least as large as
         * WindowUtils.getStatusBarHeight().
         */
        @JvmField
        var cutoutHeight: Int = -1
        @JvmField
        var sCustomFlag: Boolean = false

        /** The top inset kept in cutoutHeight (-1 until a window reports it). */
        val statusBarHeight: Int get() = cutoutHeight
    }

    /**
     * Set in onPause and cleared in onResume. runWhenResumed reads it to choose between running a
     * callback and queueing it.
     */
    var isPaused: Boolean = false

    /**
     * Set when runWhenResumed queues a callback; nothing in this class clears it.
     */
    var hasPendingActions: Boolean = false
    /**
     * Assigned in onCreate from inflateBinding. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    fun binding(): VB = binding

    /**
     * The last insets stored by InsetsPaddingListener. topInset can keep an older positive value
     * while keepLargestTopInset is true.
     */
    var bottomInset: Int = 0
    var topInset: Int = 0

    /**
     * Created on first access from LazyProvider(6), and holds the callbacks queued while the
     * activity is paused.
     */
    val pendingActions: MutableList<() -> Unit> by lazy(LazyProvider(6) as () -> MutableList<() -> Unit>)

    /**
     * Read by InsetsPaddingListener; when true, a top inset of 0 does not overwrite a positive
     * topInset. These four flags are constant here, and subclasses can change top padding only by
     * overriding isTopPaddingEnabled.
     */
    val keepLargestTopInset: Boolean = true
    val applyInsetPadding: Boolean = true
    val topPaddingEnabled: Boolean = true
    val bottomPaddingEnabled: Boolean = true

    /**
     * Gives the activity the context returned by LanguageManager.wrapContext. Any throwable is
     * printed rather than rethrown, and final stops subclasses from changing this.
     */
    final override fun attachBaseContext(context: Context) {
        try {
            super.attachBaseContext(LanguageManager.wrapContext(context))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the callback right away, or queues it once while the Activity is paused.
     */
    fun runWhenResumed(block: (() -> Unit)) {
        if (!isPaused) {
            block()
        } else {
            hasPendingActions = true
            // contains compares lambdas by equals, so passing the same instance twice queues it
            // once, while a new lambda built on each call is queued each time.
            if (!pendingActions.contains(block)) {
                pendingActions.add(block)
            }
        }
    }

    /**
     * The insets listener calls this method rather than reading the field, so a subclass can turn
     * off top padding by overriding it.
     */
    open fun isTopPaddingEnabled(): Boolean = topPaddingEnabled

    abstract fun inflateBinding(): VB

    open fun onAfterCreate() {}

    open fun onCreateCustom(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(128)

        if (Build.VERSION.SDK_INT == 26) {
            // Translucent or floating activities may not fix their orientation on API 26
            var isTranslucentOrFloating = false
            try {
                val styleable = Class.forName("com.android.internal.R\$styleable").getField("Window").get(null) as IntArray
                val obtainStyledAttributes = obtainStyledAttributes(styleable)
                val method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                method.isAccessible = true
                // recycle runs in finally, so the TypedArray is released even if invoke throws.
                // Any failure leaves the flag false and skips the orientation change.
                isTranslucentOrFloating = try { method.invoke(null, obtainStyledAttributes) as Boolean } finally { obtainStyledAttributes.recycle() }
                method.isAccessible = false
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            // This has to happen before super.onCreate, which is where the framework checks the
            // orientation of translucent activities on this API level.
            if (isTranslucentOrFloating) {
                try {
                    val field2 = Activity::class.java.getDeclaredField("mActivityInfo")
                    field2.isAccessible = true
                    (field2.get(this) as ActivityInfo).screenOrientation = -1
                    field2.isAccessible = false
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView, and before its root's padding is read for
        // the insets listener.
        binding = inflateBinding()
        setContentView(binding.getRoot())
        lifecycle.addObserver(BaseActivityLifecycleObserver(this))

        // Edge to edge: the content draws behind transparent system bars, and the insets pad it below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = 0
        window.navigationBarColor = 0

        // The layout paddings are read once, before any insets arrive, so the listener adds insets
        // to these base values instead of stacking them on each dispatch.
        val paddingTop = binding.getRoot().getPaddingTop()
        val paddingBottom = binding.getRoot().getPaddingBottom()
        val root = binding.getRoot()
        val listener = InsetsPaddingListener(this, paddingTop, paddingBottom)
        ViewCompat.setOnApplyWindowInsetsListener(root, listener)
        // Subclass hooks run last, after the content view and insets listener are in place:
        // onCreateCustom first, then onAfterCreate.
        onCreateCustom(savedInstanceState)
        onAfterCreate()
    }

    /**
     * Both properties and both functions give the same result; only the order of the two checks
     * differs.
     */
    val isDestroyedOrFinishing: Boolean get() = isDestroyed || isFinishing
    val isFinishingOrDestroyed: Boolean get() = isFinishing || isDestroyed

    /** The two checks above, called as functions. */
    @JvmName("checkDestroyedOrFinishing") fun isDestroyedOrFinishing(): Boolean = isDestroyedOrFinishing
    @JvmName("checkFinishingOrDestroyed") fun isFinishingOrDestroyed(): Boolean = isFinishingOrDestroyed

    /**
     * Only request codes 100 and 70 are handled here. The result code goes to
     * DefaultBrowserHelper, roleRequested is cleared, and subclasses learn the outcome through
     * onActivityResultHandled; other codes reach only super.
     */
    override fun onActivityResult(packedArg: Int, value: Int, standaloneArg: Intent?) {
        super.onActivityResult(packedArg, value, standaloneArg)

        val requestCode = packedArg
        if (requestCode == 100 || requestCode == 70) {
            val handled = DefaultBrowserHelper.handleRoleResult(this, requestCode, value)
            if (DefaultBrowserHelper.roleRequested) {
                DefaultBrowserHelper.roleRequested = false
            }
            onActivityResultHandled(handled)
        }
    }

    open fun onActivityResultHandled(wasHandled: Boolean) {}

    /**
     * On API 28+, sets the shared cutoutHeight to the gap between the cutout's safe top and bottom
     * insets, or -1 when there is no cutout, then raises it to at least the status bar height.
     * Example: safe insets of 80 and 0 with a status bar of 96 give 96, and 120 and 0 give 120. On
     * older APIs cutoutHeight stays unchanged.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (Build.VERSION.SDK_INT >= 28) {
            val rootWindowInsets = window.decorView.rootWindowInsets

            val cutout: DisplayCutout? = if (rootWindowInsets != null) {
                rootWindowInsets.displayCutout
            } else {
                null
            }

            val boundingRects = if (cutout != null) {
                cutout.boundingRects
            } else {
                null
            }

            cutoutHeight = if (boundingRects == null || boundingRects.isEmpty()) {
                -1
            } else {
                kotlin.math.abs(cutout!!.safeInsetTop - cutout.safeInsetBottom)
            }

            val minimumExtraHeight = WindowUtils.getStatusBarHeight()

            if (cutoutHeight < minimumExtraHeight) {
                cutoutHeight = minimumExtraHeight
            }
        }
    }

    /**
     * Subclasses are told first through onPermissionsHandled; request 2684 is then handled here.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onPermissionsHandled(requestCode, permissions, grantResults)

        if (requestCode == 2684) {
            // An empty result array, or a first result other than 0, counts as denied. The denied
            // callback runs, then CHECK_NOTIFICATION_PERMISSION_COUNT is updated: it is set to 1
            // when AL_OPEN_NOTI is true; from 0 it becomes 1 only if a rationale should be shown;
            // otherwise it is incremented, so 2 becomes 3.
            if (grantResults.size == 0 || grantResults[0] != 0) {
                val callback = AppHelper.pendingDeniedCallback
                if (callback != null) {
                    callback()
                }
                if (Prefs.getBoolean("AL_OPEN_NOTI", false)) {
                    Prefs.putInt(1, "CHECK_NOTIFICATION_PERMISSION_COUNT")
                } else {
                    val count = Prefs.getInt("CHECK_NOTIFICATION_PERMISSION_COUNT", 0)
                    if (count == 0) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")) {
                            Prefs.putInt(1, "CHECK_NOTIFICATION_PERMISSION_COUNT")
                        }
                    } else {
                        ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")
                        Prefs.putInt(count + 1, "CHECK_NOTIFICATION_PERMISSION_COUNT")
                    }
                }
            } else {
                // Neither pending callback is cleared after it runs.
                val callback = AppHelper.pendingGrantedCallback
                if (callback != null) {
                    callback()
                }
            }
        }
    }

    open fun onPermissionsHandled(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {}

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    /**
     * On API 30+ this sets the light status bar appearance through WindowInsetsControllerCompat;
     * older releases delegate to WindowUtils.
     */
    fun setLightStatusBars(useLightStatusBar: Boolean) {
        val window = window
        if (Build.VERSION.SDK_INT >= 30) {
            if (useLightStatusBar) {
                window.decorView
                val controller = WindowInsetsControllerCompat(window, window.decorView)
                controller.isAppearanceLightStatusBars = true
            } else {
                window.decorView
                val controller = WindowInsetsControllerCompat(window, window.decorView)
                controller.isAppearanceLightStatusBars = false
            }
        } else {
            WindowUtils.setLightStatusBar(getWindow(), useLightStatusBar)
        }
    }

    /**
     * Clears the light appearance of the navigation bars: through the controller on API 30+, and
     * by clearing a bit in the decor view's visibility flags on older releases.
     */
    fun disableLightStatusBar() {
        val window = window
        if (Build.VERSION.SDK_INT >= 30) {
            window.decorView
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.isAppearanceLightNavigationBars = false
        } else {
            val decorView = getWindow().decorView
            // Clears SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            decorView.systemUiVisibility = decorView.systemUiVisibility and 16.inv()
        }
    }
}
