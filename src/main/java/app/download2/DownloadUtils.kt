package app.download2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.download.DownloadService
import com.peldevo.web.smart.browser.file.VideoOpenActivity
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import com.peldevo.web.smart.browser.ui.start.StartActivity
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.actions.CallbackAction
import app.analytics3.Analytics
import app.billing.BitmapUtils
import app.billing.Prefs
import app.billing.ScreenUtils
import app.common.NetworkUtils
import common.ToastUtils
import app.analytics3.DeleteFileArg
import app.download.DownloadTipClickHandler
import app.download.DownloadOptionsJob
import app.download.startHlsDownload
import app.download.HlsDownloader
import app.download.DeleteDownloadCoroutine
import app.download.UniqueFileNameResolver
import app.download.saveDataUrlJob
import app.download.WifiPopupWithCallback
import app.download.list.DownloadInfoDialog
import app.download.list.DownloadTipsDialog
import app.events.AnalyticsTracker
import app.download.downloadPrepareCoroutine
import app.files.FileNames
import app.media.AudioCategory
import app.media.VideoCategory
import app.search.filter.UrlRule
import app.ui.BaseActivity
import app.ui.dialog.DisclaimerDialog
import app.webview.VideoSniffer
import androidx.appcompat.app.AppCompatActivity
import app.analytics3.DownloadRecord
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers

/**
 * Static download helpers live in the companion object; DownloadService.downloadManager is the one
 * instance.
 */
class DownloadUtils {

    companion object {
        /**
         * Takes the page that hosted the video URL, or the URL itself when none is recorded, and
         * tests its host against each social host. A site matches at the start of the host or
         * after a run of non-alphanumeric characters, so for a site "s.tld" the host "m.s.tld"
         * matches but "as.tld" does not.
         */
        @JvmStatic fun showCopyrightThenDownload(url: String, activity: AppCompatActivity, fileName: String) {
            val host = BitmapUtils.extractHost(VideoSniffer.pageUrlByVideo[url] ?: url)
            for (site in VideoSniffer.socialHosts) {
                val pattern = "(^" + Regex.escape(site) + ")|([^a-zA-Z0-9]+" + Regex.escape(site) + ")"
                if (!Regex(pattern, RegexOption.IGNORE_CASE).containsMatchIn(host)) {
                    continue
                }
                // The disclaimer is shown only once, for the first matching download
                if (Prefs.getBoolean("FIRST_SHOW_COPYRIGHT", true)) {
                    // The flag is cleared before the dialog is shown, so no later download sees
                    // the disclaimer again; on this path the download starts only from
                    // onAcceptAction.
                    Prefs.put(false, "FIRST_SHOW_COPYRIGHT")
                    val dialog = DisclaimerDialog()
                    // Mask 8 forces info to null, which it already is, and leaves wifi true
                    // because bit 0x10 is unset.
                    dialog.onAcceptAction = { enqueueDownloadWithDefaults(activity, fileName, url, null, true, 8) }
                    dialog.show(activity.supportFragmentManager)
                    return
                }
                // Once the flag is spent, a match just ends the scan and falls through to the same
                // direct enqueue as a host that matched nothing.
                break
            }
            enqueueDownloadWithDefaults(activity, fileName, url, null, true, 8)
        }

        /**
         * Running work is stopped before its map entries are dropped, so nothing still running is
         * left untracked. Deleting the file and the row then runs on ScreenUtils.scope, after this
         * method returns.
         */
        @JvmStatic fun removeDownloadTask(context: Context, url: String, fileName: String, taskId: Int) {
            flushTaskById(taskId)
            removeTaskById(taskId)
            ScreenUtils.scope.launch { DeleteDownloadCoroutine(url, fileName).run() }
        }

        @JvmStatic fun flushTaskById(taskId: Int) {
            // Cancelling through OkDownload ends the task with EndCause.CANCELED; its listener
            // keeps the row and the partial file for a resume.
            DownloadService.taskMap[taskId]?.cancel()

            // A snapshot of the keys is iterated, so the loop does not walk the live key set while
            // groups are being stopped.
            val pendingTasks = ArrayList(DownloadService.segmentTaskMap.keys)
            // groupKey is compared with key % 100000 / 10. For taskId 1007 the groups keyed
            // 10070..10079, 110070..110079 and 210070..210079 match.
            val groupKey = taskId % 100000
            for (key in pendingTasks) {
                if (key % 100000 / 10 == groupKey) {
                    val group = DownloadService.segmentTaskMap[key]
                    // A started group is stopped once; stop() clears its started flag, so a
                    // later flush skips it.
                    if (group != null && group.isStarted) {
                        group.stop()
                    }
                }
            }
        }

        /**
         * Uses the same key match as flushTaskById, but it only removes entries and stops nothing.
         * Callers that need running work ended call flushTaskById first, as removeDownloadTask
         * does.
         */
        @JvmStatic fun removeTaskById(taskId: Int) {
            DownloadService.taskMap.remove(taskId)
            val groupKey = taskId % 100000
            // A copy of the keys is iterated because entries are removed inside the loop.
            for (key in ArrayList(DownloadService.segmentTaskMap.keys)) {
                if (key % 100000 / 10 == groupKey) {
                    DownloadService.segmentTaskMap.remove(key)
                }
            }
        }

        /**
         * Builds the target file in DownloadService.downloadDir and hands decoding and writing to
         * saveDataUrlJob. The URL must contain a '/' followed later by ';' or ','. The untyped
         * function is cast to a one-argument callback and passed on with the caller's original
         * fileName.
         */
        @JvmStatic fun resolveDownloadFile(url: String, fileName: String, function: Function1<*, *>) {
            val downloadDir = File(DownloadService.downloadDir)
            // The extension is taken from the MIME type part of the data URL
            val extension = url.substring(
                url.indexOf("/") + 1,
                url.indexOf(";").takeIf { it >= 0 } ?: url.indexOf(",")
            )
            // For "data:image/png;base64,..." the extension is "png", and an empty name becomes
            // "<current millis>.png". Without a ';' the MIME type ends at the first ','.
            val resolvedName = if (fileName.length == 0) {
                "${System.currentTimeMillis()}.$extension"
            } else {
                fileName
            }
            val file = File(downloadDir, resolvedName)
            @Suppress("UNCHECKED_CAST")
            val callback = function as (Any?) -> Unit
            // The write runs on ScreenUtils.scope, so this method returns before the data is
            // written.
            ScreenUtils.scope.launch {
                saveDataUrlJob(
                    url,
                    resolvedName,
                    downloadDir,
                    file,
                    callback,
                    fileName
                )
            }
        }

        /**
         * Only names whose extension is listed by VideoCategory or AudioCategory are logged and
         * followed up. The CallbackAction goes to the current activity only when it is a
         * BaseActivity and neither the start screen nor the video player.
         */
        @JvmStatic fun onDownloadFinished(url: String, fileName: String, filePath: String) {
            val extension = FileNames.extensionOf(fileName)
            if (VideoCategory.extensions.contains(extension) || AudioCategory.extensions.contains(extension)) {
                Analytics.logEvent("Kib_Browser_download_finish")
                val activity = BaseApplication.currentActivity
                if (activity != null && activity is BaseActivity<*> && activity !is StartActivity && activity !is VideoOpenActivity) {
                    activity.postAction(CallbackAction(filePath, fileName, activity, 1))
                }
            }
        }

        @JvmStatic fun isDalvikVm(): Boolean = "Dalvik" == System.getProperty("java.vm.name")

        /**
         * The folder name an HLS download of a page gets from the page's title: characters illegal in file names
         * removed, line breaks made spaces, at most 60 characters, trimmed (the cleaning VideoSniffer gives names).
         */
        @JvmStatic fun appendUrl(title: String): String =
            title.replace(Regex("[\\\\/:*?\"<>|]"), "").replace(Regex("\\r?\\n"), " ").take(60).trim()

        /**
         * For one fixed guide video this shows a DownloadInfoDialog filled with demo values; any
         * other URL gets a DownloadTipsDialog. duration is multiplied by 1000 for both dialogs,
         * and vip becomes showHint or the setData flag.
         */
        @JvmStatic fun showDownloadDialog(activity: AppCompatActivity, fileName: String, url: String, size: Long, duration: Long, vip: Boolean) {
            if (url == "https://appassets.androidplatform.net/assets/guide/assets/guide.mp4") {
                val dialog = DownloadInfoDialog()
                val callback = DownloadTipClickHandler(url, activity, 0)
                dialog.note = ""
                dialog.filePath = fileName
                dialog.posterUrl = url
                // The size shown is fixed at 1048576 bytes, not the size argument.
                dialog.fileSize = 1048576L
                dialog.duration = 1000 * duration
                dialog.showHint = vip
                dialog.callback = callback
                // items is filled in place with four UrlRule entries. Their statusCode values are
                // 1080, 720, 480 and 320, and their sizeBytes are 2097152, 1048576, 734003 (0.7 ×
                // 1048576, truncated) and 524288.
                val options = dialog.items
                val fullHd = UrlRule()
                fullHd.statusCode = 1080
                fullHd.sizeBytes = 2 * 1048576L
                val hd = UrlRule()
                hd.statusCode = 720
                hd.sizeBytes = 1048576L
                val sd = UrlRule()
                sd.statusCode = 480
                val base = 1048576L.toDouble()
                sd.sizeBytes = (0.7 * base).toLong()
                val low = UrlRule()
                low.statusCode = 320
                low.sizeBytes = (base * 0.5).toLong()
                options.addAll(listOf(fullHd, hd, sd, low))
                dialog.showSafely(activity.supportFragmentManager)
            } else {
                val dialog = DownloadTipsDialog()
                // No option list is passed here, and the click handler gets 1 where the guide
                // branch passes 0.
                dialog.setData(fileName, url, size, duration * 1000, vip, null, DownloadTipClickHandler(url, activity, 1))
                dialog.showSafely(activity.supportFragmentManager)
            }
        }

        /**
         * DownloadOptionsJob is the coroutine body, launched on a new MainScope, so it starts on
         * the main thread.
         */
        @JvmStatic fun startBackgroundDownload(context: AppCompatActivity, title: String, url: String, startTimeMs: Long) {
            MainScope().launch(block = DownloadOptionsJob(url, context, title, startTimeMs))
        }

        /**
         * Returns without showing anything on a null or empty list. Otherwise the first entry's
         * progress times 1000 becomes the dialog's duration, the list is cast unchecked to
         * UrlRule, and the chosen name and rule go to enqueueDownload with the Wi-Fi check on.
         */
        @JvmStatic fun showResolutionDialog(context: AppCompatActivity, name: String, url: String, list: List<*>?, size: Long?) {
            if (list == null) {
                return
            }
            if (list.size == 0) {
                return
            }
            val dialog = DownloadTipsDialog()
            dialog.setData(
                name,
                url,
                size ?: 0L,
                ((list[0] as UrlRule).progress * 1000).toLong(),
                false,
                list as List<UrlRule>,
                { name: String, rule: UrlRule? -> enqueueDownload(context, name, url, rule, true) }
            )
            dialog.showSafely(context.supportFragmentManager)
        }

        /**
         * Stores type as the notification id before starting the service. serviceRunning is set
         * only if startForegroundService did not throw, and any failure is printed and swallowed.
         */
        @JvmStatic fun startDownloadService(type: Int) {
            try {
                DownloadService.notificationId = type
                val context = BaseApplication.getAppContext()
                context.startForegroundService(Intent(context, DownloadService::class.java))
                DownloadService.serviceRunning = true
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * Offline requests stop here with a toast. The Wi-Fi-only preference is checked only when
         * wifi is true and there is an activity to show UI on. If the connectivity service or
         * active network is missing, or the network is not Wi-Fi, a popup coroutine gets the same
         * arguments and nothing starts here.
         */
        @JvmStatic fun enqueueDownload(activity: FragmentActivity?, fileName: String, url: String, info: UrlRule? = null, wifi: Boolean = false) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(2131886139)
                return
            }
            if (wifi && activity != null) {
                if (Prefs.getBoolean("KEY_DOWNLOAD_WIFI_ONLY", false)) {
                    val manager = BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    val networkInfo = manager?.activeNetworkInfo
                    if (manager == null || networkInfo == null || networkInfo.type != ConnectivityManager.TYPE_WIFI) {
                        MainScope().launch { WifiPopupWithCallback(activity, fileName, url, info, wifi) }
                        return
                    }
                }
            }
            // startDownloadTask only launches jobs and posts events, so the DownloadRecord is
            // posted right after the jobs are launched, not when they finish.
            ScreenUtils.scope.launch {
                startDownloadTask(fileName, url, info, wifi)
                // The start is announced only for a download that honours the Wi-Fi setting.
                if (wifi) {
                    LiveEventBus.get(DownloadRecord::class.java.name, DownloadRecord::class.java).post(DownloadRecord(fileName, url))
                }
            }
        }

        // Bit 8 of the mask drops the info, bit 0x10 turns wifi off
        @JvmStatic fun enqueueDownloadWithDefaults(activity: FragmentActivity?, fileName: String, url: String, info: UrlRule?, wifi: Boolean, mask: Int) {
            // With mask 8 and wifi true, enqueueDownload gets info null and wifi true; a mask of
            // 0x18 would also force wifi to false.
            enqueueDownload(activity, fileName, url, if ((mask and 8) != 0) null else info, if ((mask and 0x10) != 0) false else wifi)
        }

        @JvmStatic fun startDownloadTask(fileName: String, url: String, info: UrlRule?, wifi: Boolean) {
            if (BitmapUtils.isHls(url) || BitmapUtils.isHls(info?.path)) {
                val hlsDownloader = HlsDownloader()
                ScreenUtils.scope.launch { startHlsDownload(hlsDownloader, url, fileName, info) }
                val path = info?.path
                if (path != null && !path.startsWith("file://")) {
                    return
                }
            } else if (info != null) {
                // Info with a null tag (its media URL) starts no job but still sends the posts below.
                info.tag?.let {
                    ScreenUtils.scope.launch { downloadPrepareCoroutine(fileName, it, url) }
                }
            } else {
                ScreenUtils.scope.launch { downloadPrepareCoroutine(fileName, url, url) }
            }

            // The AnalyticsTracker event is posted only for downloads that went through the Wi-Fi
            // check. The prepare event carrying the file name is posted for every start that
            // reaches this point.
            if (wifi) {
                LiveEventBus.get<Any>(AnalyticsTracker::class.java.name).post(AnalyticsTracker())
            }
            LiveEventBus.get<Any>(DownloadPrepareCoroutine::class.java.name).post(DownloadPrepareCoroutine(fileName))
        }

        // Segment keys below 100000 belong to ".ts", up to 200000 to ".ts_a", above to ".ts_s"
        @JvmStatic fun hasPendingSegment(taskKey: Int, tsPath: String): Boolean {
            val starts = DownloadService.segmentTaskMap.keys
            // taskKey is itself a segment key (item id * 10 + slot + offset), so its item id is
            // taskKey % 100000 / 10: for taskKey 100070, ".ts_a" matches keys 100070..100079.
            val taskBase = taskKey % 100000 / 10
            return when (tsPath) {
                ".ts" -> starts.any { it < 100000 && it / 10 == taskBase }
                ".ts_a" -> starts.any { it in 100000..199999 && it % 100000 / 10 == taskBase }
                ".ts_s" -> starts.any { it > 200000 && it % 100000 / 10 == taskBase }
                else -> false
            }
        }

        /**
         * PUSH_TO carries canBack. The list is started for a result with request code 9876, which
         * the caller's onActivityResult has to match.
         */
        @JvmStatic fun openDownloadList(context: Activity, canBack: Boolean) {
            val intent = Intent(context, DownloadListActivity::class.java)
            intent.putExtra("PUSH_TO", canBack)
            context.startActivityForResult(intent, 9876)
        }

        /**
         * The stop is sent as an intent through startService, so the service handles ACTION_STOP,
         * or ACTION_STOP_CLEAR when clear is true, by itself. Any exception from building or
         * sending the intent is dropped by runCatching.
         */
        @JvmStatic fun stopDownloadService(clear: Boolean) {
            runCatching {
                val context = BaseApplication.getAppContext()
                val intent = Intent(context, DownloadService::class.java)
                intent.action = if (clear) "ACTION_STOP_CLEAR" else "ACTION_STOP"
                context.startService(intent)
            }
        }
    }

    /**
     * Instance counterpart of showCopyrightThenDownload. It uses the same host match, but first
     * resolves a unique file name on Dispatchers.IO. The given info is kept, because
     * enqueueDownload is called directly instead of through the mask.
     */
    suspend fun prepareAndEnqueueDownload(activity: FragmentActivity, url: String, title: String, info: UrlRule?) {
        val host = BitmapUtils.extractHost(VideoSniffer.pageUrlByVideo[url] ?: url)
        var matched = false
        for (site in VideoSniffer.socialHosts) {
            val pattern = "(^" + Regex.escape(site) + ")|([^a-zA-Z0-9]+" + Regex.escape(site) + ")"
            if (Regex(pattern, RegexOption.IGNORE_CASE).containsMatchIn(host)) {
                matched = true
                break
            }
        }
        // The name is resolved with a fresh empty HashSet before the flag is checked, so the
        // disclaimer appears only after this IO work, and its accept action reuses the resolved
        // name.
        val fileName = withContext(Dispatchers.IO) { UniqueFileNameResolver(title, url, HashSet<String>()).resolve() }
        if (matched) {
            // This reads and clears the same flag as showCopyrightThenDownload, so the disclaimer
            // shows once across both paths.
            if (Prefs.getBoolean("FIRST_SHOW_COPYRIGHT", true)) {
                Prefs.put(false, "FIRST_SHOW_COPYRIGHT")
                val dialog = DisclaimerDialog()
                dialog.onAcceptAction = { enqueueDownload(activity, fileName, url, info, true) }
                dialog.show(activity.supportFragmentManager)
                return
            }
        }
        enqueueDownload(activity, fileName, url, info, true)
    }

}
