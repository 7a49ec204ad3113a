/*
 * Connects a browser WebView's page callbacks to the WebFragment reached through
 * presenter.delegate and to the app's history and icon storage. Geolocation requests are granted
 * at once when the fine-location permission is declared and granted; otherwise a
 * GeoPermissionDialog is shown. Fullscreen video swaps contentView for customViewContainer, and
 * progress, titles and file choosing drive the fragment's binding. The caller must assign
 * presenter, contentView and customViewContainer; any left null makes the matching step a no-op.
 * onReceivedTitle sets lastVisited, which onReceivedTouchIconUrl needs. Favicons, history and
 * touch icons are skipped in private mode, with database work on ScreenUtils.scope.
 */
package app.webview

import app.sync.SyncManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.adapters.ActionDispatcher
import app.adapters.Dispatcher
import app.adapters.WebHistory
import app.billing.Prefs
import app.billing.ScreenUtils
import app.browser.fragment.updateNavigationState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.browser.fragment.WebFragment
import app.browser.menu.GeoPermissionDialog
import app.core.AdUtils
import app.download.db.DbQueryFunction
import app.tabs2.TabManager
import app.ui.binding.BrowserBinding
import app.web.WebSourceAdapter
import androidx.room.util.performBlocking
import com.peldevo.web.smart.browser.db.BrowserDB
import androidx.core.content.PermissionChecker
import permission.PermissionGroups
import kotlin.jvm.internal.Ref.ObjectRef
import app.storage.StoragePaths
import com.time.TimeUtil
import java.io.File
import java.util.Arrays
import java.util.Collections

class BrowserChromeClient : WebChromeClient() {
    /**
     * When true, favicon files, history rows and touch-icon records are not written, but titles
     * still reach the top bar and VideoSniffer.fallbackTitles.
     */
    @JvmField
    var isPrivateMode: Boolean = false

    /**
     * Every UI path casts its delegate to WebFragment, so a delegate of any other type throws
     * ClassCastException.
     */
    @JvmField
    var presenter: WebSourceAdapter? = null

    /**
     * Holds the fullscreen view; it is shown and filled in onShowCustomView, then hidden and
     * emptied in onHideCustomView.
     */
    @JvmField
    var customViewContainer: FrameLayout? = null

    @JvmField
    var contentView: ViewGroup? = null

    /**
     * The last entry built from a title, kept to drop repeated title callbacks and required before
     * a touch-icon record is made.
     */
    @JvmField
    var lastVisited: WebHistory? = null

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?,
    ) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        // Only fine location is requested, so both lists below hold at most this one name.
        val permissions = arrayOf<String?>("android.permission.ACCESS_FINE_LOCATION")
        val declaredList = ArrayList<String?>()
        val undeclaredList = ArrayList<String?>()
        val packageName = AdUtils.getCurrentApplication().packageName
        val packageManager = AdUtils.getCurrentApplication().packageManager
        var requestedList: List<String?>
        try {
            val requestedPermissions =
                packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            // A null permission array or a failed package lookup both count as nothing declared,
            // which sends the request to the dialog path.
            requestedList =
                if (requestedPermissions == null) Collections.emptyList() else Arrays.asList(*requestedPermissions)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            requestedList = Collections.emptyList()
        }
        val permission = permissions[0]
        // The name is matched against group keys such as "LOCATION", so a full name like
        // "android.permission.ACCESS_FINE_LOCATION" matches none and becomes a one-element array
        // of itself.
        val groupPermissions: Array<out String?> =
            if (permission == null) arrayOf<String?>() else (if (("CALENDAR" == permission)) PermissionGroups.CALENDAR else (if (("CAMERA" == permission)) PermissionGroups.CAMERA else (if (("CONTACTS" == permission)) PermissionGroups.CONTACTS else (if (("LOCATION" == permission)) PermissionGroups.LOCATION else (if (("MICROPHONE" == permission)) PermissionGroups.MICROPHONE else (if (("PHONE" == permission)) PermissionGroups.PHONE else (if (("SENSORS" == permission)) PermissionGroups.SENSORS else (if (("SMS" == permission)) PermissionGroups.SMS else (if (("STORAGE" == permission)) PermissionGroups.STORAGE else (if (("ACTIVITY_RECOGNITION" == permission)) PermissionGroups.ACTIVITY_RECOGNITION else arrayOf<String?>(
                            permission
                        )
                        ))))))))))

        var found = false
        for (name in groupPermissions) {
            if (requestedList.contains(name)) {
                declaredList.add(name)
                found = true
            }
        }
        // A permission missing from the manifest goes to undeclaredList, which skips the instant
        // grant below.
        if (!found) {
            undeclaredList.add(permission)
        }

        val pair = Pair.create<List<String?>, List<String?>>(
            declaredList,
            undeclaredList
        )
        // Only when everything needed is declared is each one checked at runtime;
        // PermissionChecker returns 0 for granted.
        if (pair.second.isEmpty()) {
            var allGranted = true
            val it = pair.first.iterator()
            while (it.hasNext()) {
                if (PermissionChecker.checkSelfPermission(
                        AdUtils.getCurrentApplication(),
                        it.next()!!
                    ) != 0
                ) {
                    allGranted = false
                    break
                }
            }
            if (allGranted) {
                if (callback != null) {
                    // Grants the origin without asking WebView to remember the decision, so the
                    // next request runs this check again.
                    callback.invoke(origin, true, false)
                }
                return
            }
        }
        // From here on, each early return leaves the callback unanswered.
        if (this.presenter == null) {
            return
        }
        // The activity sits in a holder so the Dispatcher below can reach it when the dialog
        // answers.
        val objectRef = ObjectRef<Any?>()
        val activity = (this.presenter!!.delegate as WebFragment).activity
        objectRef.element = activity
        // No dialog is attached to an activity that is being destroyed or is finishing.
        if (activity == null || activity.isDestroyed || (objectRef.element as FragmentActivity).isFinishing) {
            return
        }
        if (origin == null) {
            return
        }
        val alreadyRequested = Prefs.getBoolean("REQUEST_LOCATION_URL_$origin", false)
        if (alreadyRequested) {
            return
        }
        val geoPermissionDialog = GeoPermissionDialog()
        // The dialog's action receives the activity holder, the WebView callback and the origin,
        // so the user's choice can answer the request later.
        val permissionAction = Dispatcher(objectRef, callback, origin, 13)
        geoPermissionDialog.originUrl = origin
        geoPermissionDialog.permissionRequest = permissionAction
        geoPermissionDialog.showSafely((objectRef.element as FragmentActivity).supportFragmentManager)
    }

    /**
     * Reverses onShowCustomView in the same order; emptying the container keeps the next
     * fullscreen view from stacking on an old one.
     */
    override fun onHideCustomView() {
        if (this.presenter != null) {
            this.presenter!!.setFullscreen(false)
        }
        if (this.contentView != null) {
            this.contentView!!.visibility = View.VISIBLE
        }
        if (this.customViewContainer != null) {
            this.customViewContainer!!.visibility = View.GONE
        }
        if (this.customViewContainer != null) {
            this.customViewContainer!!.removeAllViews()
        }
        super.onHideCustomView()
    }

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String?,
        result: JsResult?,
    ): Boolean {
        // Both checks are case-sensitive. Pages served from that asset host use alerts with the
        // "::js_event:" prefix as an event channel.
        if (url.contains(
                "appassets.androidplatform.net",
                false
            ) && message != null && message.startsWith(
                "::js_event:",
                false
            )
        ) {
            // For example, "::js_event:guideDownloadTipShow" yields "guideDownloadTipShow".
            val jsName = message.substringAfter("::js_event:")
            // Known events need no extra handling; the alert is always confirmed
            when (jsName) {
                "guideDownloadTipShow" -> {}
                "guideDownloadTipHide" -> {}
            }
            result?.confirm()
            // Returning true after confirming means WebView shows no dialog; other alerts get the
            // default handling.
            return true
        }
        return super.onJsAlert(view, url, message, result)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val webSourceAdapter = this.presenter ?: return
        val webFragment = webSourceAdapter.delegate as WebFragment
        (webFragment.binding as BrowserBinding).progressBar.setProgress(newProgress, true)
        if (newProgress == 100) {
            // At 100 the navigation state is refreshed in a new MainScope; the bar is not hidden
            // here.
            MainScope().launch { updateNavigationState(webFragment) }
        } else {
            (webFragment.binding as BrowserBinding).progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Icons are filed by page URL: a URL whose hashCode is -123 goes to "<iconDir>/-123.png", so
     * repeated visits overwrite one file.
     */
    override fun onReceivedIcon(view: WebView?, bitmap: Bitmap?) {
        if (bitmap == null || view == null || view.url == null) {
            return
        }
        val objectRef = ObjectRef<Any?>()
        val url: String? = view.url
        objectRef.element = "${url.hashCode()}.png"
        val objectRef2 = ObjectRef<Any?>()
        objectRef2.element = "${StoragePaths.iconDir}${File.separator}${objectRef.element as String}"
        val objectRef3 = ObjectRef<Any?>()
        objectRef3.element = File(
            objectRef2.element as String
        )
        // The path is built before this check but nothing is written in private mode.
        if (this.isPrivateMode) {
            return
        }
        val objectRef4 = ObjectRef<Any?>()
        // The URL is read now because the view may have moved to another page by the time the
        // coroutine runs.
        objectRef4.element = view.url
        ScreenUtils.scope.launch {
            saveThumbnail(
                objectRef3, bitmap, objectRef,
                this@BrowserChromeClient, objectRef4, objectRef2
            )
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // Titles that look like URLs or equal "blank" are not shown, yet they still go to the
        // sniffer and history below.
        if (title != null && !title.startsWith("http://", false) && !title.startsWith(
                "https://",
                false
            ) && !title.equals("blank")
        ) {
            val webSourceAdapter = this.presenter
            if (webSourceAdapter != null) {
                val webFragment =
                    webSourceAdapter.delegate as WebFragment?

                val isBlankTitle = if (title.length == 0) true else title.equals("about:blank")
                var displayTitle: String? = title
                if (isBlankTitle) {
                    val length = webFragment!!.savedUrl?.length ?: 0
                    displayTitle = if (length > 0) {
                        webFragment.savedUrl ?: ""
                    } else if (webFragment.currentUrl.isNotEmpty()) {
                        webFragment.currentUrl
                    } else {
                        TabManager.browserPage?.webView?.url ?: ""
                    }
                }
                (webFragment!!.binding as BrowserBinding).topNaviBar.setTitle(displayTitle.orEmpty())
            }
        }

        if (view != null) {
            val url = view.url
            if (url != null && title != null && !title.isEmpty()) {
                // Recorded even in private mode, since this runs before that check.
                VideoSniffer.fallbackTitles[url] = title
            }
        }

        if (this.isPrivateMode) {
            return
        }

        if (view == null) {
            return
        }
        val pageUrl = view.url
        // Blank pages are never written to history.
        if (pageUrl == null || pageUrl.startsWith("about:blank", false)) {
            return
        }

        val objectRef = ObjectRef<Any?>()
        val current = WebHistory()
        objectRef.element = current
        // The entry stores the title in language, the page URL in query and the title's first
        // character in searchEngine ("" for an empty title).
        current.language = if ((title != null) && !title.isEmpty()) title else ""
        current.query = pageUrl
        current.searchEngine = current.language.take(1)
        val userSettings = this.lastVisited
        // The same page reported again within a second only replaces the stored entry
        if (userSettings != null && userSettings.language == current.language &&
            userSettings.query == current.query && current.startedAt - userSettings.startedAt < 1000
        ) {
            this.lastVisited = current
            return
        }
        this.lastVisited = current
        // The entry is written off the callback thread; recordHistory can still discard it if the
        // same URL was stored moments earlier.
        ScreenUtils.scope.launch {
            recordHistory(this@BrowserChromeClient, objectRef.element as WebHistory)
        }
    }

    /**
     * Runs only after some title produced lastVisited, and passes that entry with the current URL
     * and icon URL to insertRecord.
     */
    override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
        if (this.isPrivateMode) {
            return
        }

        val objectRef = ObjectRef<Any?>()
        objectRef.element = this.lastVisited ?: return
        if (view == null) {
            return
        }
        if (url == null) {
            return
        }
        val objectRef2 = ObjectRef<Any?>()
        objectRef2.element = view.url
        ScreenUtils.scope.launch {
            insertRecord(
                objectRef,
                objectRef2, url, this@BrowserChromeClient
            )
        }
    }

    /**
     * Puts the page into fullscreen by hiding the normal content and hosting the WebView-supplied
     * view in customViewContainer.
     */
    override fun onShowCustomView(view: View?, customViewCallback: CustomViewCallback?) {
        if (this.presenter != null) {
            this.presenter!!.setFullscreen(true)
        }
        if (this.contentView != null) {
            this.contentView!!.visibility = View.GONE
        }
        if (this.customViewContainer != null) {
            this.customViewContainer!!.visibility = View.VISIBLE
        }
        if (this.customViewContainer != null) {
            this.customViewContainer!!.addView(view)
        }
        super.onShowCustomView(view, customViewCallback)
    }

    /**
     * The callback is stored on the WebFragment, which must answer it when request 1101 returns; a
     * second chooser before then replaces the stored callback.
     */
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        if (this.presenter != null) {
            val webFragment = this.presenter!!.delegate as WebFragment?
            webFragment!!.filePathCallback = filePathCallback

            // A system chooser wrapping a GET_CONTENT request for openable files of any MIME type.
            val intent = Intent("android.intent.action.CHOOSER")
            val intent2 = Intent("android.intent.action.GET_CONTENT")
            intent2.addCategory("android.intent.category.OPENABLE")
            intent2.setType("*/*")
            intent.putExtra("android.intent.extra.INTENT", intent2)
            intent.putExtra("android.intent.extra.TITLE", "File Chooser")
            webFragment.startActivityForResult(intent, 1101)
            // Returning true tells the WebView the callback will be answered.
            return true
        }
        // Without a presenter nothing answers the callback, so the WebView keeps it.
        return false
    }

    companion object {
        /**
         * Stores one visit unless a row for the same URL was accessed within the last 2000 ms.
         */
        @JvmStatic
        fun recordHistory(browserChromeClient: BrowserChromeClient, userSettings: WebHistory) {
            if ("about:blank" == userSettings.query) {
                return
            }
            userSettings.lastAccess =
                TimeUtil.now()
            // Stored under the user whose rows the history page reads (HistoryViewModel).
            userSettings.timestamp = SyncManager.enterRespId
            val webHistoryDao =
                BrowserDB.getInstance().historyDao()
            // The lookup returns that URL's last access time, or null when no row exists.
            val dbQueryFunction = DbQueryFunction(userSettings.query, 12)
            val lastAccessTime =
                performBlocking(webHistoryDao.database, true, false, dbQueryFunction) as Long?
            val dateTimeFormatter = System.currentTimeMillis()
            // Example: a stored time of 5000 and a current time of 6500 differ by 1500, so nothing
            // is inserted; a null result always inserts.
            if (lastAccessTime == null || dateTimeFormatter - lastAccessTime > 2000) {
                performBlocking(
                    webHistoryDao.database,
                    false,
                    true,
                    ActionDispatcher(4, webHistoryDao, userSettings)
                )
            }
        }
    }
}
