/*
 * Keeps its shared state in fields of one singleton object and in Prefs, so later calls, even
 * across launches, see earlier outcomes. Day numbers cap reporting at once per day, counters cap
 * how often the permission request and dialogs appear, and flags mark one-time work. Notification
 * checks feed the guide dialog, and both the runtime request and the settings screen use request
 * code 2684. getKeyboardHeight must see a layout with no keyboard before it can measure one,
 * because that layout sets its baseline. The extension functions below the object add AnimatorSet
 * teardown and a coroutine launch with a default error handler.
 */
package app.billing

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.start.StartActivity
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.peldevo.web.smart.browser.util.AnimValueObserver
import com.peldevo.web.smart.browser.util.AnimViewObserver
import com.peldevo.web.smart.browser.util.AnimatorObserver
import app.analytics3.Analytics
import app.crash.ErrorReporter
import app.ui.insets.PaddingListener
import app.notify.NotifyHelper
import app.player.ConfirmDialogFragment
import app.settings.DialogActionCallback
import app.settings.PermissionDialog
import app.settings.ScoreDialog
import app.task2.DispatchTask
import app.ui.FlagStore
import display.WindowUtils
import android.view.ViewTreeObserver
import com.peldevo.web.smart.browser.util.PermissionChangeObserver
import com.peldevo.web.smart.browser.util.PermissionResumeObserver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import np.NPFog

/**
 * Helpers that the screens share: notification and storage permission, clipboard, formatting,
 * keyboard, animation lifecycles, shortcuts and the app's own SharedPreferences.
 */
object AppHelper {

/**
 * Java's launch with the defaults: [context] null means none; [flags] is the default-argument mask
 * the Java callers pass.
 */
@JvmStatic
fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, @Suppress("UNUSED_PARAMETER") flags: Int): Job =
    scope.launch(context ?: EmptyCoroutineContext, block = block)

/**
 * Holds the day of month on which a disabled state was last logged. The value -1 means it has not
 * been loaded from Prefs yet, so each method reads Prefs lazily on first use.
 */
var notifyDisableReportedDay = -1
/**
 * Holds the day of month on which an enabled state was last reported, with the same -1 sentinel
 * meaning it has not been loaded yet.
 */
var notifyEnabledReportedDay = -1

/**
 * Callbacks stored by requestNotificationPermissionOrSettings. Each call overwrites them, so only
 * the latest request's pair is held.
 */
var pendingGrantedCallback: (() -> Unit)? = null
var pendingDeniedCallback: (() -> Unit)? = null

/**
 * Counts the results of storage access requests. requestStoragePermission resets it to 0 at the
 * start of every call.
 */
var storageCheckCount = 0

/**
 * Returns whether notifications can be posted, and reports or logs the state at most once per day
 * of month. With showDialog false and a Prefs count below 2, API 33+ with a current activity
 * requests POST_NOTIFICATIONS when denied and returns false. When granted it returns true. Below
 * API 33 it returns true without asking the system. Every other case, including API 33+ with no
 * current activity, falls through to the permission and areNotificationsEnabled checks. Any
 * exception there yields true.
 */
fun checkNotificationPermission(showDialog: Boolean): Boolean {
    if (notifyEnabledReportedDay == -1) {
        notifyEnabledReportedDay = Prefs.getInt("NOTIFY_PERMISSION_ENABLED_REPORTED",0)
    }
    if (!showDialog && Prefs.getInt("CHECK_NOTIFICATION_PERMISSION_COUNT",0) < 2) {
        if (Build.VERSION.SDK_INT >= 33) {
            val currentActivity = BaseApplication.currentActivity
            if (currentActivity != null) {
                if (ContextCompat.checkSelfPermission(currentActivity,"android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED) {

                    ActivityCompat.requestPermissions(currentActivity,arrayOf("android.permission.POST_NOTIFICATIONS"), 2684)
                    return false
                }
                // Calendar.DATE is the day of month (1–31), so "today" here is that number and not
                // a full date.
                val today = Calendar.getInstance().get(Calendar.DATE)
                if (today != notifyEnabledReportedDay) {
                    Analytics.pushTracker.reportEnabled()
                    Prefs.putValue(true,"AL_OPEN_NOTI")
                    notifyEnabledReportedDay = today
                    Prefs.putValue(today,"NOTIFY_PERMISSION_ENABLED_REPORTED")
                }
                return true
            }
        } else {
            val today = Calendar.getInstance().get(Calendar.DATE)
            if (today != notifyEnabledReportedDay) {
                Analytics.pushTracker.reportEnabled()
                Prefs.putValue(true,"AL_OPEN_NOTI")
                notifyEnabledReportedDay = today
                Prefs.putValue(today,"NOTIFY_PERMISSION_ENABLED_REPORTED")
            }
            return true
        }
    }

    val application = BaseApplication.getApplication()
    // A missing runtime permission returns false at once, before areNotificationsEnabled is
    // consulted.
    if (ContextCompat.checkSelfPermission(application,"android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
        if (notifyDisableReportedDay == -1) {
            notifyDisableReportedDay = Prefs.getInt("NOTIFY_DISABLE_REPORTED_DATE",0)
        }
        val today = Calendar.getInstance().get(Calendar.DATE)
        if (today != notifyDisableReportedDay) {
            Analytics.logEventWithArg("Kib_push_failed", "nopermission")
            notifyDisableReportedDay = today
            Prefs.putValue(today,"NOTIFY_DISABLE_REPORTED_DATE")
        }
        return false
    }
    // The permission is held, so the result now depends on whether the user has notifications
    // switched on for the app.
    return try {
        val notificationManager = NotificationManagerCompat.from(application)
        val permissionEnabled = notificationManager.areNotificationsEnabled()
        val today = Calendar.getInstance().get(Calendar.DATE)
        if (!permissionEnabled) {
            if (notifyDisableReportedDay == -1) {
                notifyDisableReportedDay = Prefs.getInt("NOTIFY_DISABLE_REPORTED_DATE",0)
            }
            if (today != notifyDisableReportedDay) {
                Analytics.logEventWithArg("Kib_push_failed", "switchoff")
                notifyDisableReportedDay = today
                Prefs.putValue(today,"NOTIFY_DISABLE_REPORTED_DATE")
            }
        } else {
            if (today != notifyEnabledReportedDay) {
                Analytics.pushTracker.reportEnabled()
                Prefs.putValue(true,"AL_OPEN_NOTI")
                notifyEnabledReportedDay = today
                Prefs.putValue(today,"NOTIFY_PERMISSION_ENABLED_REPORTED")
            }
        }
        permissionEnabled
    } catch (th: Throwable) {
        th.printStackTrace()
        // A failure during the lookup is treated as enabled.
        true
    }
}

/**
 * Empties the primary clip, then removes one Prefs entry. When clearing throws, it falls back to
 * setting the clip text to "".
 */
fun clearClipboard() {
    try {
        if (Build.VERSION.SDK_INT > 26) {
            getClipboardManager().clearPrimaryClip()
        } else {
            val newPlainText = ClipData.newPlainText("", "")
            getClipboardManager().setPrimaryClip(newPlainText)
        }
    } catch (unused: Throwable) {
        getClipboardManager().text = ""
    }

    Prefs.remove("WQigHaQbHk")
}

/**
 * Calls onGranted(false) when all-files access is already held, without prompting. Otherwise, on
 * API 30+ it shows a ConfirmDialogFragment whose dismissal calls onDenied. Below API 30 it
 * requests legacy read and write storage through XXPermissions, then calls onGranted(true) only if
 * all are granted and onDenied otherwise.
 */
fun requestStoragePermission(activity: AppCompatActivity, onGranted: (Boolean) -> Unit, onDenied: () -> Unit) {
    storageCheckCount = 0
    if (hasAllFilesAccess()) {
        if (storageCheckCount == 0) onGranted.invoke(false)
        storageCheckCount += 1
        return
    }

    Analytics.logEvent("KiB_Perm_storage_show")
    // Built before the version check, but invoked only on the pre-API-30 branch.
    val r = {
        XXPermissions.with(activity).permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .request { _, allGranted -> if (allGranted) onGranted(true) else onDenied() }
    }

    if (Build.VERSION.SDK_INT >= 30) {
        val dialog = ConfirmDialogFragment()
        dialog.onConfirm = DispatchTask(activity, onGranted, onDenied, 7)
        dialog.onDismissed = onDenied
        dialog.showSafely(activity.supportFragmentManager)
    }else {
        r.invoke()
    }
}

fun getClipboardManager():ClipboardManager {
    return BaseApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
}

/**
 * Returns the text of the first clip item, or null when there is no clip, the clip is empty, or
 * the item has no text.
 */
fun getClipboardText():CharSequence? {
    val clipboard =  getClipboardManager()
    if(clipboard.hasPrimaryClip()){
        val clip = clipboard.primaryClip
        if(clip != null && clip.itemCount > 0){
            val s = clip.getItemAt(0).text;
            if (s != null) {
                return s;
            }
        }
    }
    return null;
}

/**
 * Chooses between the system permission dialog and the app's notification settings. On API 33+
 * with the permission denied, the dialog is used while the Prefs count stays below a limit: 1 once
 * AL_OPEN_NOTI is set, else 2. For example, AL_OPEN_NOTI true with a count of 1 gives 1 < 1,
 * false, so settings open. All other cases open settings.
 */
fun requestNotificationPermission(activity: FragmentActivity) {
    if (Build.VERSION.SDK_INT >= 33) {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED) {
            if (Prefs.getInt("CHECK_NOTIFICATION_PERMISSION_COUNT", 0) < (if (Prefs.getBoolean("AL_OPEN_NOTI", false)) 1 else 2)) {
                ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), 2684)
            } else {
                openNotificationSettings(activity)
            }
        } else {
            openNotificationSettings(activity)
        }
    } else {
        openNotificationSettings(activity)
    }
}

/**
 * Switches to the main dispatcher before writing, then returns the same Boolean as
 * setLiveDataIfChanged.
 */
suspend fun updateLiveDataSuspend(livedata: FlagStore, z: Boolean?) = withContext(Dispatchers.Main) {
    setLiveDataIfChanged(livedata, z)
}

/**
 * Writes z and returns true. The exception is a store whose version has moved past START_VERSION
 * and whose value already equals z; that case returns false and leaves the value untouched. A
 * store that has never been set always takes the value, including null.
 */
@JvmStatic
fun setLiveDataIfChanged(store: FlagStore, z: Boolean?): Boolean = store.run {
    if (this.version != FlagStore.START_VERSION) {
        if (this.value == z) {
            return false
        }
        this.value = z
    } else {
        this.value = z
    }
    return true
}

/**
 * Opens this app's notification settings page, passing the package and uid under both extra keys.
 * If that activity cannot be started, it opens the app details screen instead. Both use request
 * code 2684, the same code as the permission request.
 */
fun openNotificationSettings(activity: FragmentActivity) {
    try {
        val i = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
        i.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
        i.putExtra("app_uid", activity.applicationInfo.uid)
        activity.startActivityForResult(i,2684)
    } catch (th: Throwable) {
        th.printStackTrace()
        try {
            val k = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            k.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivityForResult(k,2684)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * 格式化时间（由于HH:MM:SS），如果时小于10，则前方补位'0'
 */
fun formatDuration(duration: Long): String = duration.run {

    // Integer division splits milliseconds into whole units. For example, 3,725,000 ms gives hour
    // 1, minute 2 and second 5, which formats as "01:02:05".
    val hourLeft = this / (3600 * 1000)
    val minuteLeft = (this % (3600 * 1000)) / (60 * 1000)
    val secondLeft = (this % (60 * 1000)) / 1000

    // The hour part is omitted when zero, so 65,000 ms becomes "01:05". Hours of 100 or more print
    // in full.
    val hourStr = if (hourLeft == 0L) "" else "${if (hourLeft < 10) "0$hourLeft" else hourLeft}:"
    val minStr = if (minuteLeft < 10) "0$minuteLeft" else minuteLeft
    val secStr = if (secondLeft < 10) "0$secondLeft" else secondLeft

    return "$hourStr$minStr:$secStr"

}

/**
 * 格式化文件大小
 */
fun formatFileSize(size: Long): String = size.run {
    val kb = 1024L
    val mb = kb * 1024L
    val gb = mb * 1024L

    // Thresholds use powers of 1024. For example, 1,536 bytes gives "1.5 KB". A value of 150 MiB
    // gives f = 150 > 100, so no decimal is shown: "150 MB". The GB branch always keeps one
    // decimal.
    when {
        this >= gb -> {
            String.format("%.1f GB", this.toFloat() / gb)
        }
        this >= mb -> {
            val f = this.toFloat() / mb
            String.format(if(f > 100) "%.0f MB" else "%.1f MB", f)
        }
        this >= kb -> {
            val f = this.toFloat() / kb
            String.format(if(f > 100) "%.0f KB" else "%.1f KB", f)
        }
        else -> String.format("%d B", this)
    }
}

/**
 * 格式化文件大小（精简版，去掉多余的空格）
 */
fun formatFileSizeCompact(size: Long): String = size.run {
    val kb = 1024L
    val mb = kb * 1024L
    val gb = mb * 1024L

    // Follows the same thresholds and rounding as formatFileSize, with no space before the unit.
    when {
        this >= gb -> {
            String.format("%.1fGB", this.toFloat() / gb)
        }
        this >= mb -> {
            val f = this.toFloat() / mb
            String.format(if(f > 100) "%.0fMB" else "%.1fMB", f)
        }
        this >= kb -> {
            val f = this.toFloat() / kb
            String.format(if(f > 100) "%.0fKB" else "%.1fKB", f)
        }
        else -> String.format("%dB", this)
    }
}

/**
 * 最简版本的文件大小格式化
 */
fun formatFileSizeShort(size: Long): String = size.run {
    val kb = 1024L
    val mb = kb * 1024L
    val gb = mb * 1024L

    // Drops the ".0" through formatWithUnit. For example, exactly 2 MiB gives "2MB" and 1.5 MiB
    // gives "1.5MB". Values above 100 use "%.0f" directly.
    when {
        this >= gb -> {
            formatWithUnit(this.toFloat() / gb, "GB")
        }
        this >= mb -> {
            val f = this.toFloat() / mb
            if(f > 100) String.format("%.0fMB", f) else formatWithUnit(f, "MB")
        }
        this >= kb -> {
            val f = this.toFloat() / kb
            if(f > 100) String.format("%.0fKB", f) else formatWithUnit(f, "KB")
        }
        else -> String.format("%dB", this)
    }
}

/**
 * Formats the value with one decimal and the unit, dropping a ".0".
 */
fun formatWithUnit(value: Float, unit: String): String {
    val text = String.format("%.1f%s", value, unit)
    // The match is on the substring, so "10.0GB" becomes "10GB".
    return if (text.contains(".0")) text.replace(".0", "") else text
}

/**
 * Uses the system display metrics rather than any context's. For example, 16 dp at density 2.0
 * gives 32f.
 */
fun dpToPx(dp: Int): Float = dp.run {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem()
        .getDisplayMetrics())
}

/**
 * Picks one string resource for a time under one day old and another for exactly one day, counting
 * whole days by truncating division. For example, 30 hours ago gives 108,000,000 / 86,400,000 = 1,
 * so the second string is used. Older times, or times at least one full day in the future, print
 * as yyyy-MM-dd.
 */
fun formatRelativeDate(time: Long, context: Context): String = time.run {

    val now = System.currentTimeMillis()

    val dateFormat = SimpleDateFormat("yyyy-MM-dd",Locale.US)
    return try {
        val timeDiff = (now - this)
        // Truncation toward zero makes a time up to a day in the future yield 0, so it takes the
        // under-one-day branch.
        val daysDiff = timeDiff / (24 * 60 * 60 * 1000)  // 24小时 * 60分钟 * 60秒 * 1000毫秒

        when {
            daysDiff < 0 -> dateFormat.format(Date(this))
            daysDiff < 1 -> context.getString(NPFog.d(2103062177))
            daysDiff == 1L -> context.getString(NPFog.d(2103062164))
            else -> dateFormat.format(Date(this))
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        dateFormat.format(Date(this))
    }

}


/**
 * Reads the night bits of the application's current configuration.
 */
fun isDarkMode(): Boolean {
    return (BaseApplication.getContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

fun isKeyboardActiveInWindow(window: Window): Boolean {
    val currentFocus = window.currentFocus
    return isKeyboardActive(window.context, currentFocus)
}

/**
 * With a view, asks whether that view is the input method's active target. With null, asks whether
 * any view is.
 */
fun isKeyboardActive(context: Context, view: View?):Boolean {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return if (view != null) {
        imm.isActive(view)
    } else {
        imm.isActive
    }
}

/**
 * Starts from the current keyboard height and calls listener.applyTopPadding only when a global
 * layout changes that height. For example, opening gives a positive value and closing gives 0.
 */
fun addKeyboardVisibilityListener(window: Window, listener: PaddingListener) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    val contentView = window.findViewById<FrameLayout>(android.R.id.content)!!
    val keyHs = intArrayOf(getKeyboardHeight(window))
    // Reports each change of the keyboard height, 0 when it hides.
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val height = getKeyboardHeight(window)
        if (height != keyHs[0]) {
            keyHs[0] = height
            listener.applyTopPadding(height)
        }
    }
    contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    // The listener is stored under tag key -8 on the content view, so code that needs it later
    // must read it from there.
    contentView.setTag(-8,layoutListener)
}

// Bottom inset measured while no keyboard is shown
var keyboardHeight: Int = 0
/**
 * Measures the gap between the decor view's bottom and the visible frame's bottom. A gap no larger
 * than status bar plus navigation bar counts as no keyboard: it is stored as the baseline and 0 is
 * returned. Otherwise the baseline is subtracted. For example, with bars of 60 + 120 and a gap of
 * 120, the baseline is 120 and the result 0; a later gap of 900 returns 780.
 */
fun getKeyboardHeight(window: Window): Int {
    val contentHeight = window.decorView
    val rect = Rect()
    contentHeight.getWindowVisibleDisplayFrame(rect)
    val heightDiff = contentHeight.bottom - rect.bottom
    return if (heightDiff <= WindowUtils.getStatusBarHeight() + WindowUtils.getNavigationBarHeight()) {
        keyboardHeight = heightDiff
        0
    } else {
        heightDiff - keyboardHeight
    }
}


var permissionFlag = false
/**
 * Shares the two BooleanRefs with a PermissionResumeObserver. After 50 ms, if lastChanged is set
 * and the activity is resumed, setObserver is set to true.
 */
fun observeLifecycle(activity: AppCompatActivity, onAction: (Boolean) -> Unit) {
    val lastChanged = Ref.BooleanRef()
    val setObserver = Ref.BooleanRef()
    activity.lifecycle.addObserver(PermissionResumeObserver(activity, lastChanged, setObserver, onAction))
    activity.lifecycleScope.launch {
        delay(50)
        if (lastChanged.element && activity.lifecycle.currentState === Lifecycle.State.RESUMED) {
            setObserver.element = true
        }
    }
}


/**
 * Listeners are removed before cancel(), so none of them receive the cancel or end callbacks.
 * Exceptions are swallowed.
 */
fun cancelObjectAnimator(animator: ObjectAnimator): Unit = animator.run {
    try {
        removeAllListeners()
        removeAllUpdateListeners()
        if (isRunning || isStarted) {
            cancel()
        }
    } catch (th: Throwable) {

    }
}

/** Plays the animation from its start; its callers show the view first. */
fun cancelLottieAnimation(view: LottieAnimationView): Unit = view.run {
    try {
        playAnimation()
    } catch (th: Throwable) {
    }
}

/**
 * Detaches listeners before cancelling, so the cancel is not reported to them. A null context
 * leaves the Lottie caches untouched.
 */
fun clearAnimationCache(view: LottieAnimationView, context: Context?): Unit = view.run {
    try {
        removeAllAnimatorListeners()
        // The drawable adds its own progress listener back, to keep following the animator.
        removeAllUpdateListeners()
        if (isAnimating) {
            cancelAnimation()
        }
        if (context != null) {
            // Drop the cached compositions and the network cache directory
            LottieCompositionFactory.clearCache(context)
        }
    } catch (th: Throwable) {
    }
}


/**
 * Does nothing when lifecycle is null. The same holds for the two variants below.
 */
fun bindAnimatorToLifecycle(animator: ObjectAnimator, lifecycle: Lifecycle?) {
    lifecycle?.addObserver(AnimatorObserver(animator))
}

fun bindValueAnimatorToLifecycle(animator: ValueAnimator, lifecycle: Lifecycle?) {
    lifecycle?.addObserver(AnimValueObserver(animator))
}

fun bindLottieToLifecycle(view: LottieAnimationView, context: Context?, lifecycle: Lifecycle?) {
    lifecycle?.addObserver(AnimViewObserver(view, context))
}

/**
 * The Prefs flag is written before any work, so the three shortcuts are attempted at most once
 * even if setting them throws. setDynamicShortcuts replaces the app's current dynamic shortcuts.
 * Failures are sent to ErrorReporter.
 */
fun addDynamicShortcuts(context: Context?) {
    val shortcutsAdded = Prefs.getBoolean("srtqjtdyjawsdadwejty", false)
    if (!shortcutsAdded) {
        Prefs.putValue(true, "srtqjtdyjawsdadwejty")
        val context = context ?: BaseApplication.getApplication()
        try {
            val shortcutManager: ShortcutManager = context.getSystemService(
                ShortcutManager::class.java
            )!!
            val shortcutList: MutableList<ShortcutInfo> =
                ArrayList<ShortcutInfo>()
            shortcutList.add(
                createShortcut(
                    context,
                    "search",
                    R.string.kibo_notify_search_title,
                    R.drawable.shortcut_search,
                    NotifyHelper.TYPE_SEARCH
                )
            )
            shortcutList.add(
                createShortcut(
                    context,
                    "news",
                    R.string.kibo_notify_news_title,
                    R.drawable.shortcut_news,
                    NotifyHelper.NOTIFY_ID_NEWS
                )
            )
            shortcutList.add(
                createShortcut(
                    context,
                    "scan",
                    R.string.kibo_home_bottom_barcode,
                    R.drawable.shortcut_scan,
                    NotifyHelper.TYPE_SCAN
                )
            )
            shortcutManager.setDynamicShortcuts(shortcutList)
        } catch (th: Throwable) {
            ErrorReporter.report(th)
        }
    }
}

/**
 * The shortcut opens StartActivity with the given type and a source extra. It uses one string for
 * both the short and the long label.
 */
fun createShortcut(context: Context,id: String,label: Int,iconRes: Int,type: Int): ShortcutInfo {
    val long = context.getString(label)
    val icon = Icon.createWithResource(context, iconRes)
    val intent = Intent(context, StartActivity::class.java)
    // ShortcutInfo.Builder.setIntent rejects an intent that has no action, so an action must be
    // set.
    intent.action = "SHORTCUTS_ACTION"
    intent.putExtra("KEY_NOTIFY_TYPE", type)
    intent.putExtra(
        "KEY_NOTIFY_FROM",
        NotifyHelper.SOURCE_3D_TOUCH
    )
    return ShortcutInfo.Builder(context, id)
        .setShortLabel(long)
        .setLongLabel(long)
        .setIcon(icon)
        .setIntent(intent)
        .build()
}

var scoreDialog: ScoreDialog? = null
/**
 * Returns true only when it creates and shows a new ScoreDialog. Nothing is shown while a previous
 * dialog is visible or showing, or once SCORE_RATING is set. After a close, the stored close count
 * decides: 1 blocks for 3 days, 2 for 7 days, 3 or more always blocks, and any other count allows
 * it. For example, count 2 closed 5 days ago blocks.
 */
fun showScoreDialog(fragmentManager: FragmentManager,onFeedback: (Int) -> Unit):Boolean {

    if (scoreDialog == null || scoreDialog?.isVisible != true) {
        if (scoreDialog?.dialog?.isShowing != true) {
            if (Prefs.getBoolean("SCORE_RATING", false)) {
                return false
            }

            val currentTimeMillis = System.currentTimeMillis()

            val dialogCloseTime = Prefs.getLong("SCORE_DIALOG_CLOSE_TIME", -1L)
            if (dialogCloseTime != -1L) {
                val count = Prefs.getInt("SCORE_DIALOG_CLOSE_COUNT", 0)
                if (if (count != 1) {
                        if (count != 2) {
                            count >= 3
                        } else  currentTimeMillis - dialogCloseTime <= TimeUnit.DAYS.toMillis(7)
                    } else currentTimeMillis - dialogCloseTime <= TimeUnit.DAYS.toMillis(3)
                ) {
                    return false
                }
            }

            scoreDialog = ScoreDialog().apply {
                this.ratingCallback = onFeedback
                Analytics.logEvent("Verywell_show")
                showSafely(fragmentManager)
            }
            return true
       }
    }
    return false
}


var noticeDialog:PermissionDialog? = null
/**
 * Shows the notification guide at most 5 times in total and at most once per day of month. It only
 * shows when checkNotificationPermission(true) reports notifications unavailable; passing true
 * skips that method's direct runtime request. The dialog instance is created once and reused. The
 * date and the count are written only when it is shown.
 */
fun showNotificationGuide(fragmentManager: FragmentManager):Boolean {

        val times = Prefs.getInt("pref_show_notification_guide_times", 0)
        if (times >= 5) {
            return false
        }
        val calendar = Calendar.getInstance()
        val date = calendar[Calendar.DAY_OF_MONTH]

        if (Prefs.getInt("pref_last_show_notification_guide_date", 0) != date) {
            // 检查通知权限
            if (!checkNotificationPermission(true)) {
                noticeDialog = noticeDialog ?: PermissionDialog().apply {
                        onConfirm = LazyProvider(this)
                        onCancel = DialogActionCallback(this,2)
                    }

                Analytics.logEvent("Kib_Perm_notice_show")
                noticeDialog?.showSafely(fragmentManager)
                Prefs.putValue(date,"pref_last_show_notification_guide_date")
                Prefs.putValue(times + 1,"pref_show_notification_guide_times")
                return true
            }
            return false
        }

        return false
}



val textFileExtensions = arrayOf(
    "txt", "xml", "json"
)

/**
 * Stores the callbacks and runs requestNotificationPermission. If that throws, the error is
 * reported, then the app details screen is tried and then the general settings screen. A
 * PermissionChangeObserver is added to the activity's lifecycle on every call, whatever the
 * outcome.
 */
fun requestNotificationPermissionOrSettings(activity: FragmentActivity, onGranted: () -> Unit, onDenied: () -> Unit) {
    pendingGrantedCallback = onGranted
    pendingDeniedCallback = onDenied
    val safeFunction = {
        requestNotificationPermission(activity)
    }
    try {
        safeFunction()
    } catch (th: Throwable) {
        ErrorReporter.report(th)
        if (activity != null) {
            try {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            } catch (th1: Throwable) {
                th1.message
                try {
                    activity.startActivity(Intent("android.settings.SETTINGS"))
                } catch (th2: Throwable) {
                    th2.message
                }
            }
        }
    }
    activity.lifecycle.addObserver(PermissionChangeObserver(activity))
}

/**
 * Backing field for reviewManager.
 */
var dialogHolder: ReviewManager? = null

/**
 * Backing field for reviewInfo.
 */
var helperHolder: ReviewInfo? = null

/**
 * Checks MANAGE_EXTERNAL_STORAGE through XXPermissions against the application context.
 */
fun hasAllFilesAccess(): Boolean {
    return XXPermissions.isGranted(BaseApplication.getApplication(), Permission.MANAGE_EXTERNAL_STORAGE)
}

/**
 * Focuses the view first, then hides the input method using the view's window token. Exceptions
 * are only printed.
 */
fun hideSoftKeyboard(context: Context, view: View) {
    try {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        view.requestFocus()
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * Needs a window token, so with nothing focused it focuses a zero-size EditText tagged
 * "keyboardTagView" at index 0 of the decor view. That view is created on first need and reused
 * afterwards, which requires the decor view to be a ViewGroup. A null window does nothing.
 */
fun hideSoftKeyboardFromWindow(window: Window?) {
    window?.let {
        val focusView: View = window.currentFocus ?: run {
            val decorView = window.decorView
            var tagView: View? = decorView.findViewWithTag("keyboardTagView")
            if(tagView == null) {
                tagView = EditText(window.context)
                tagView.tag = "keyboardTagView"
                (decorView as ViewGroup).addView(tagView,0,0)
            }
            tagView.requestFocus()
            tagView
        }

       val inputMethodManager = BaseApplication.getApplication()
           .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
       inputMethodManager.hideSoftInputFromWindow(focusView.windowToken, 0)

    }

}

/**
 * Try to determine the MIME type of the file.
 *
 * @param fileName a file name to check
 * @return MIME type of the file.
 */
fun getMimeType(fileName: String): String? {
    // The first table entry whose extension ends the name wins, compared without case. A name with
    // no dot gets one prepended, so "pdf" matches ".pdf". For example, "Report.PDF" gives
    // application/pdf, "a.tar.gz" gives application/x-gzip, and an unlisted extension gives null.
    var path = fileName
    var type: String? = null
    val isType = path.indexOf(".")
    if (isType == -1) path = ".$path"
    val end: Array<Array<String>> = mimeTypeTable
    // The bound 33 equals the table's current entry count. Adding or removing entries needs this
    // number changed to match.
    for (i in 0 until 33) {
        val ends: Array<String> = end[i]
        if (path.endsWith(ends[0], ignoreCase = true)) {
            type = ends[1]
            break
        }
    }
    return type
}

// MIME types as string arrays and a function to get them
val mimeTypeTable: Array<Array<String>> = arrayOf(
    arrayOf(".doc", "application/msword"),
    arrayOf(".docx", "application/msword"),
    arrayOf(".xls", "application/vnd.ms-excel"),
    arrayOf(".xlsx", "application/vnd.ms-excel"),
    arrayOf(".csv", "application/vnd.ms-excel"),
    arrayOf(".pdf", "application/pdf"),
    arrayOf(".pps", "application/vnd.ms-powerpoint"),
    arrayOf(".ppt", "application/vnd.ms-powerpoint"),
    arrayOf(".pptx", "application/vnd.ms-powerpoint"),
    arrayOf(".wps", "application/vnd.ms-works"),
    arrayOf(".rar", "application/x-rar-compressed"),
    arrayOf(".7z", "application/x-7z-compressed"),
    arrayOf(".dwg", "application/x-dwg"),
    arrayOf(".zip", "application/zip"),
    arrayOf(".gz", "application/x-gzip"),
    arrayOf(".gtar", "application/x-gtar"),
    arrayOf(".tar", "application/x-tar"),
    arrayOf(".tgz", "application/x-compressed"),
    arrayOf(".apk", "application/vnd.android.package-archive"),
    arrayOf(".asf", "video/x-ms-asf"),
    arrayOf(".rtf", "application/rtf"),
    arrayOf(".bin", "application/octet-stream"),
    arrayOf(".class", "application/octet-stream"),
    arrayOf(".exe", "application/octet-stream"),
    arrayOf(".mpc", "application/vnd.mpohun.certificate"),
    arrayOf(".msg", "application/vnd.ms-outlook"),
    arrayOf(".z", "application/x-compress"),
    arrayOf(".htm", "text/html"),
    arrayOf(".html", "text/html"),
    arrayOf(".shtml", "text/html"),
    arrayOf(".jar", "application/java-archive"),
    arrayOf(".js", "application/x-javascript"),
    arrayOf(".chm", "application/x-chm")
)


/**
 * Returned by both prefsDisabled and readOnly.
 */
var initFlag = false
var prefs: SharedPreferences? = null

/** The same SharedPreferences under the names its readers use; prefs is set in attachBaseContext. */
val prefsDisabled: Boolean get() = initFlag
val readOnly: Boolean get() = initFlag
/**
 * Throws if read before prefs is assigned.
 */
val preferences: SharedPreferences get() = prefs!!

/** The review flow's manager and the answer to its request, under the names their readers use. */
var reviewManager: ReviewManager?
    get() = dialogHolder
    set(value) { dialogHolder = value }
/**
 * Delegates to helperHolder, just as reviewManager delegates to dialogHolder.
 */
var reviewInfo: ReviewInfo?
    get() = helperHolder
    set(value) { helperHolder = value }

/** Results of a storage request after the first one are only counted. */
var callbackCount: Int
    get() = storageCheckCount
    set(value) { storageCheckCount = value }

/** Runs onGranted once storage access is had (at once if it already is), else onDenied. */
fun requestAndRun(activity: AppCompatActivity, onGranted: (Boolean) -> Unit, onDenied: () -> Unit) =
    requestStoragePermission(activity, onGranted, onDenied)

/** The same with the program's own callback objects (a download task and its fallback). */
@Suppress("UNCHECKED_CAST")
@JvmName("requestAndRunCallbacks")
fun requestAndRun(activity: AppCompatActivity, onGranted: Function1<*, *>, onDenied: Function0<*>) =
    requestStoragePermission(activity, { (onGranted as (Boolean) -> Any?).invoke(it) }, { onDenied.invoke() })
}

/**
 * Listeners are removed before cancel(), so none receive the cancel or end callbacks. Exceptions
 * are swallowed.
 */
fun AnimatorSet.cancelAnimatorSet(){
    try {
        removeAllListeners()
        cancel()
    } catch (th: Throwable) {
    }
}

/**
 * Adds CoroutineErrorHandler.HANDLER only when the given context has no CoroutineExceptionHandler,
 * so a caller's own handler takes precedence.
 */
fun CoroutineScope.launchCoroutine(context: CoroutineContext = EmptyCoroutineContext,block: suspend CoroutineScope.()->Unit):Job {
    return this.launch(
        context = if (context[CoroutineExceptionHandler] == null) context + CoroutineErrorHandler.HANDLER else context,
        start = CoroutineStart.DEFAULT,
        block = block
    )
}
