/*
 * Drives the request to become the default browser: it checks whether the app already has that
 * status, then opens either the system role dialog or the default-apps settings, and later reads
 * the activity result. DefaultBrowserLauncher stamps launchTime just before each launch.
 * handleRoleResult reads and clears that stamp to tell a request the system answered at once from
 * one the user actually saw. When the answer came back at once, it opens this app's details page
 * and posts AppDetailsGuideTask. showGuide shows the guide dialog, or sends the user straight to
 * app settings once SET_DEFAULT_COUNT reaches 5.
 */
package app.billing

import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.analytics3.Analytics
import app.settings.DefaultBrowserDialog
import com.peldevo.web.smart.browser.BaseApplication

object DefaultBrowserHelper {
    private const val REQUEST_CODE_ROLE = 100
    private const val REQUEST_CODE_SETTINGS = 70

    /**
     * guideDialog delegates to this Lazy, so one DefaultBrowserDialog is created on first read and
     * reused after that.
     */
    val dialog = lazy { DefaultBrowserDialog() }
    val guideDialog by dialog
    
    var pendingCount = 0
    /**
     * Uptime in ms of the last launch, or 0 when no launch is waiting for its result.
     */
    @Volatile var launchTime = 0L
    @Volatile var isPending = false
    @Volatile var resultHandled = false
    @Volatile var roleRequested = false
    /** Read by MainActivity.checkAndShowAd as one reason to show an ad on return. */
    @Volatile var returnedFromPush = false
    
    /** The settings sheet as the place a default-browser request comes from. */
    const val CHANNEL_FROM_SETTING = 1

    /** The default-browser guide (showGuide) from a screen; entrance says which. */
    @Suppress("UNUSED_PARAMETER")
    fun openDefaultSettings(context: Context, entrance: Int) {
        // Without a FragmentActivity there is no fragment manager to host the dialog, so the app
        // details page opens instead.
        if (context is FragmentActivity) showGuide(context, context.supportFragmentManager) else openAppSettings(context, false)
    }

    fun incrementCount() {
        pendingCount++
    }
    
    fun isDefaultBrowser(): Boolean {
            // Resolves a plain https view intent the way a link tap would; the app counts as
            // default only when the resolved package is its own.
            val context = BaseApplication.context
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com"))
            val resolveInfo = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            // No resolved activity gives an empty package, so the check reports false.
            val defaultPackage = resolveInfo?.activityInfo?.packageName ?: ""
            return defaultPackage == context.packageName
    }

    fun handleRoleResult(activity: FragmentActivity, requestCode: Int, resultCode: Int): Boolean {
        // Cleared before any check, so every result, even an unrelated one, resets it.
        roleRequested = false
        // Only this object's two request codes count, and only on API 29 and up.
        if (requestCode != REQUEST_CODE_ROLE && requestCode != REQUEST_CODE_SETTINGS || Build.VERSION.SDK_INT < 29) {
            return false
        }
        // Read and then reset, so a later result is not timed against an old launch; with no stamp
        // the gap counts as endless and the fallback is skipped.
        val link = launchTime
        launchTime = 0
        // A result that comes back almost at once means the system dialog was not shown.
        val beyond = if (link > 0) SystemClock.uptimeMillis() - link else Long.MAX_VALUE
        // Returns true only when the fallback was opened, telling the caller the result was
        // handled here.
        return if (isDefaultBrowser()) {
            false
        } else if (resultCode == Activity.RESULT_OK || beyond > 120L) {
            false
        } else {
            resultHandled = true
            roleRequested = true
            Analytics.logEvent("Default_Role_Immediate_Result_AppDetails")
            openAppSettings(activity, true)
            true
        }
    }
    fun requestDefaultBrowser(context: FragmentActivity, startForResult: (Intent, Int) -> Unit) {
        val launcher = DefaultBrowserLauncher(startForResult)

        // On API 29 and up the role manager decides; below that, the default handler of an http
        // view intent is compared with this package.
        val isDefaultBrowser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val rm = context.getSystemService(RoleManager::class.java)
            rm?.isRoleAvailable(RoleManager.ROLE_BROWSER) == true && rm.isRoleHeld(RoleManager.ROLE_BROWSER)
        } else {
            val resInfo = context.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), PackageManager.MATCH_DEFAULT_ONLY)
            resInfo?.activityInfo?.packageName == context.applicationContext.packageName
        }

        // Already default: the default-apps settings open so the user can see or change the
        // choice.
        if (isDefaultBrowser) {
            launcher.launch(Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"), REQUEST_CODE_SETTINGS)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val rm = context.getSystemService(RoleManager::class.java)
                if (rm?.isRoleAvailable(RoleManager.ROLE_BROWSER) == true) {
                    if (!rm.isRoleHeld(RoleManager.ROLE_BROWSER)) {
                        launcher.launch(rm.createRequestRoleIntent(RoleManager.ROLE_BROWSER), REQUEST_CODE_ROLE)
                    } else {
                        launcher.launch(Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"), REQUEST_CODE_SETTINGS)
                    }
                } else {
                    launcher.launch(Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"), REQUEST_CODE_SETTINGS)
                }
            } else {
                // Below API 29 the settings open under REQUEST_CODE_ROLE, but handleRoleResult
                // ignores results below API 29.
                launcher.launch(Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"), REQUEST_CODE_ROLE)
            }
        }
    }
    
    fun openAppSettings(context: Context, logAfter: Boolean) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
            // An activity started from a context that is not an Activity needs NEW_TASK.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        // Failures from startActivity are swallowed. AppDetailsGuideTask is posted to the main
        // looper only when the start call returns without throwing.
        runCatching {
            context.startActivity(intent)
            if (logAfter) {
                val mainLooper = Looper.getMainLooper()
                Handler(mainLooper).post(AppDetailsGuideTask(mainLooper))
            }
        }.onFailure { }
    }
    
    var flag = false
    
    fun showGuide(context: Context, fragmentManager: FragmentManager) {
        if (isDefaultBrowser()) {
            return
        }
        // After 5 or more recorded attempts the guide is skipped and the app details page opens
        // directly. Otherwise the dialog is shown unless it is already visible.
        if (Prefs.getLong("SET_DEFAULT_COUNT", 0L) >= 5) {
            openAppSettings(context, false)
        } else if (!guideDialog.isVisible) {
            guideDialog.showSafely(fragmentManager)
        }
    }

    /** Asks the system to make this app the default browser, from the activity. */
    fun setAsDefault(activity: FragmentActivity) =
        requestDefaultBrowser(activity) { intent, code -> activity.startActivityForResult(intent, code) }
}

/** Starts a default-browser request and notes when, so that an answer that comes back at once is told apart. */
private class DefaultBrowserLauncher(val onLaunch: (Intent, Int) -> Unit) {
    fun launch(intent: Intent, requestCode: Int) {
        // The stamp is set before onLaunch, so the measured time covers the whole round trip to
        // the result.
        DefaultBrowserHelper.launchTime = SystemClock.uptimeMillis()
        onLaunch(intent, requestCode)
    }
}
