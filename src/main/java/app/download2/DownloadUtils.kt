package app.download2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.media3.decoder.DecoderInputBuffer
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.download.DownloadService
import com.peldevo.web.smart.browser.file.VideoOpenActivity
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import com.peldevo.web.smart.browser.ui.start.StartActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.perf.config.RemoteConfigManager
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.actions.CallbackAction
import app.actions.CopyrightDownloadAction
import app.analytics3.Analytics
import app.billing.BitmapUtils
import app.billing.Prefs
import app.billing.ScreenUtils
import app.callbacks.VideoSelectAction
import app.common.NetworkUtils
import app.common.ToastUtils
import app.core.AppScope
import app.analytics3.DeleteFileArg
import app.download.DownloadDialogCallback
import app.download.DownloadOptionsJob
import app.download.DownloadRenameCoroutine
import app.download.HlsDownloadStarter
import app.download.HlsDownloader
import app.download.PrepareDownloadJob
import app.download.ResolveFileNameJob
import app.download.SaveDataUrlJob
import app.download.WifiPopupWithCallback
import app.download.list.DownloadInfoDialog
import app.download.list.DownloadTipsDialog
import app.events.AnalyticsTracker
import app.download.DownloadPrepareCoroutine
import app.events.EventLogger
import app.events.ResultCodeEvent
import app.files.FileNames
import app.media.AudioTypes
import app.media.VideoTypes
import app.search.filter.UrlRule
import app.ui.BaseActivity
import app.ui.dialog.DisclaimerDialog
import app.webview.SiteRules
import i.i_2
import qb.Q_2

/**
 * Static download helpers live in the companion object, and the instance methods implement the
 * listed interfaces.
 */
class DownloadUtils : C3.a_2, Na.a_2, H9.c_2, I3.H_2, O3.g_2, R6.a_2, S1.j, pa.a_2, P0.b_2, V7.g_2,
    com.facebook.e_2, i1.s_2, j8.d_2, k8.a_2, V7.f_2, n1.M_2, OnFailureListener {

    companion object {
        @JvmStatic fun showCopyrightThenDownload(url: String, activity: i_2, fileName: String) {
            val host = BitmapUtils.extractHost(SiteRules.hostAliases[url] ?: url)
            for (site in SiteRules.copyrightSites) {
                // The site must either start the host or follow a run of non-alphanumeric
                // characters. So "example.com" matches "m.example.com" but not "myexample.com".
                val pattern = "(^" + Regex.escape(site) + ")|([^a-zA-Z0-9]+" + Regex.escape(site) + ")"
                if (!Regex(pattern, RegexOption.IGNORE_CASE).containsMatchIn(host)) {
                    continue
                }
                // The disclaimer is shown only once, for the first matching download
                if (Prefs.getBoolean("FIRST_SHOW_COPYRIGHT", true)) {
                    // The flag is cleared before the dialog appears, so dismissing the dialog
                    // without confirming still suppresses it next time.
                    Prefs.put(false, "FIRST_SHOW_COPYRIGHT")
                    val dialog = DisclaimerDialog()
                    dialog.onConfirm = CallbackAction(activity, fileName, url, 2)
                    dialog.showDialog(activity.supportFragmentManager)
                    // In this case the download starts only through the dialog's confirm action.
                    return
                }
                // Once one site has matched and the disclaimer was already shown, the remaining
                // sites are not checked.
                break
            }
            // Mask 8 clears the info argument, which is null here anyway, and wifi stays true.
            enqueueDownloadWithDefaults(activity, fileName, url, null, true, 8)
        }

        @JvmStatic fun removeDownloadTask(context: Context, url: String, fileName: String, taskId: Int) {
            // Flushing runs before removal because it looks up the task and its segment groups in
            // the maps that removeTaskById clears.
            flushTaskById(taskId)
            removeTaskById(taskId)
            ScreenUtils.scope.launch(block = DeleteFileArg(url, fileName))
        }

        @JvmStatic fun flushTaskById(taskId: Int) {
            val primaryTask = DownloadService.taskMap[taskId]
            if (primaryTask != null) {
                val dispatcher = Y9.g_2.b().a
                dispatcher.h.incrementAndGet()
                synchronized(dispatcher) {
                    val callbackCalls = ArrayList<Any?>()
                    val cancelCalls = ArrayList<Any?>()
                    try {
                        dispatcher.b(primaryTask, callbackCalls, cancelCalls)
                    } finally {
                        dispatcher.d(callbackCalls, cancelCalls)
                    }
                    if (callbackCalls.size <= 0) {
                        cancelCalls.size
                    }
                }
                dispatcher.h.decrementAndGet()
                dispatcher.i()
            }

            // The loop works on a snapshot of the keys taken at this point.
            val pendingTasks = ArrayList(DownloadService.segmentTaskMap.keys)
            val groupKey = taskId % 100000
            for (key in pendingTasks) {
                // Segment keys carry one extra trailing digit plus a range offset of 100000 per
                // suffix. For taskId 123, key 101234 gives 101234 % 100000 / 10 = 123 and matches.
                if (key % 100000 / 10 == groupKey) {
                    val group = DownloadService.segmentTaskMap[key]
                    if (group != null) {
                        if (group.b) {
                            val dispatcher = Y9.g_2.b().a
                            val tasks = group.a
                            dispatcher.h.incrementAndGet()
                            synchronized(dispatcher) {
                                SystemClock.uptimeMillis()
                                val callbackCalls = ArrayList<Any?>()
                                val cancelCalls = ArrayList<Any?>()
                                try {
                                    for (task in tasks) {
                                        dispatcher.b(task, callbackCalls, cancelCalls)
                                    }
                                } finally {
                                    dispatcher.d(callbackCalls, cancelCalls)
                                    SystemClock.uptimeMillis()
                                }
                            }
                            dispatcher.h.decrementAndGet()
                            dispatcher.i()
                        }
                        // This is cleared for every matching group, so a later flush skips the
                        // dispatcher work for that group.
                        group.b = false
                    }
                }
            }
        }

        @JvmStatic fun removeTaskById(taskId: Int) {
            DownloadService.taskMap.remove(taskId)
            val groupKey = taskId % 100000
            // The keys are copied first so entries can be removed while looping.
            for (key in ArrayList(DownloadService.segmentTaskMap.keys)) {
                if (key % 100000 / 10 == groupKey) {
                    DownloadService.segmentTaskMap.remove(key)
                }
            }
        }

        @JvmStatic fun resolveDownloadFile(url: String, fileName: String, function: Function1<*, *>) {
            val downloadDir = File(DownloadService.downloadDir)
            // The extension is taken from the MIME type part of the data URL
            val extension = url.substring(
                url.indexOf("/") + 1,
                url.indexOf(";")
            )
            // For "data:image/png;base64,..." the extension is "png", and an empty name becomes
            // "<current millis>.png". The URL must contain a ';' after the first '/', or substring
            // throws.
            val resolvedName = if (fileName.length == 0) {
                "${System.currentTimeMillis()}.$extension"
            } else {
                fileName
            }
            val file = File(downloadDir, resolvedName)
            ScreenUtils.scope.launch(
                block = SaveDataUrlJob(
                    url,
                    resolvedName,
                    downloadDir,
                    file,
                    function,
                    fileName
                )
            )
        }

        @JvmStatic fun onDownloadFinished(url: String, fileName: String, filePath: String) {
            val extension = FileNames.extensionOf(fileName)
            // Only video and audio extensions are logged and followed up.
            if (VideoTypes.extensions.contains(extension) || AudioTypes.extensions.contains(extension)) {
                EventLogger.logEvent("Kib_Browser_download_finish")
                val activity = BaseApplication.currentActivity
                // The start screen, the video-open screen and any activity that isn't a
                // BaseActivity get no action.
                if (activity != null && activity is BaseActivity && activity !is StartActivity && activity !is VideoOpenActivity) {
                    activity.postAction(CallbackAction(filePath, fileName, activity, 1))
                }
            }
        }

        @JvmStatic fun isDalvikVm(): Boolean = "Dalvik" == System.getProperty("java.vm.name")

        @JvmStatic fun showDownloadDialog(activity: i_2, fileName: String, url: String, size: Long, duration: Long, vip: Boolean) {
            // For this fixed guide clip the dialog gets canned options. Sizes are in bytes, with
            // 1048576 as one MiB.
            if (url == "https://appassets.androidplatform.net/assets/guide/assets/guide.mp4") {
                val dialog = DownloadTipsDialog()
                val callback = DownloadDialogCallback(url, activity, 0)
                dialog.title = ""
                dialog.name = fileName
                dialog.url = url
                dialog.size = 1048576L
                // The duration is scaled by 1000 in both branches, so 12 becomes 12000.
                dialog.duration = 1000 * duration
                dialog.vip = vip
                dialog.callback = callback
                val options = dialog.options
                val fullHd = UrlRule()
                fullHd.height = 1080
                fullHd.size = 2 * 1048576L
                val hd = UrlRule()
                hd.height = 720
                hd.size = 1048576L
                val sd = UrlRule()
                sd.height = 480
                val base = 1048576L.toDouble()
                // 0.7 MiB truncates to 734003 bytes, and 0.5 MiB below becomes 524288.
                sd.size = (0.7 * base).toLong()
                val low = UrlRule()
                low.height = 320
                low.size = (base * 0.5).toLong()
                options.addAll(listOf(fullHd, hd, sd, low))
                dialog.show(activity.supportFragmentManager)
            } else {
                val dialog = DownloadInfoDialog()
                dialog.setup(fileName, url, size, duration * 1000, vip, null, DownloadDialogCallback(url, activity, 1))
                dialog.show(activity.supportFragmentManager)
            }
        }

        @JvmStatic fun startBackgroundDownload(context: i_2, title: String, url: String, startTimeMs: Long) {
            MainScope().launch(block = DownloadOptionsJob(url, context, title, startTimeMs))
        }

        @JvmStatic fun showResolutionDialog(context: i_2, name: String, url: String, list: List<*>?, size: Long?) {
            // A null or empty list shows nothing.
            if (list == null) {
                return
            }
            if (list.size == 0) {
                return
            }
            val dialog = DownloadInfoDialog()
            dialog.setup(
                name,
                url,
                size ?: 0L,
                ((list[0] as UrlRule).duration * 1000).toLong(),
                false,
                list,
                VideoSelectAction(context, url, 1)
            )
            dialog.show(context.supportFragmentManager)
        }

        @JvmStatic fun startDownloadService(type: Int) {
            try {
                // startType is set before the start attempt, but isStarted is set only after it
                // succeeds. Any failure is printed and swallowed.
                DownloadService.startType = type
                val context = AppScope.appContext()
                context.startForegroundService(Intent(context, DownloadService::class.java))
                DownloadService.isStarted = true
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        @JvmStatic fun enqueueDownload(activity: FragmentActivity?, fileName: String, url: String, info: UrlRule?, wifi: Boolean) {
            // Without a connection only a toast appears, and nothing is queued.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(2131886139)
                return
            }
            // The Wi-Fi-only check applies only when wifi is true and an activity exists to show
            // the popup.
            if (wifi && activity != null) {
                if (Prefs.getBoolean("KEY_DOWNLOAD_WIFI_ONLY", false)) {
                    val manager = Analytics.appContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    val networkInfo = manager?.activeNetworkInfo
                    // A missing ConnectivityManager or the absence of an active network is treated
                    // as not being on Wi-Fi.
                    if (manager == null || networkInfo == null || networkInfo.type != ConnectivityManager.TYPE_WIFI) {
                        MainScope().launch(block = WifiPopupWithCallback(activity, fileName, url, info, wifi))
                        return
                    }
                }
            }
            ScreenUtils.scope.launch(block = PrepareDownloadJob(fileName, url, info, wifi))
        }

        // Bit 8 of the mask drops the info, bit 0x10 turns wifi off
        @JvmStatic fun enqueueDownloadWithDefaults(activity: FragmentActivity?, fileName: String, url: String, info: UrlRule?, wifi: Boolean, mask: Int) {
            // Mask 0x18 both drops the info and turns wifi off. Other bits are ignored.
            enqueueDownload(activity, fileName, url, if ((mask and 8) != 0) null else info, if ((mask and 0x10) != 0) false else wifi)
        }

        @JvmStatic fun startDownloadTask(fileName: String, url: String, info: UrlRule?, wifi: Boolean) {
            // Either the URL or the info path being HLS selects the HLS downloader.
            if (BitmapUtils.isHls(url) || BitmapUtils.isHls(info?.path)) {
                val hlsDownloader = HlsDownloader()
                ScreenUtils.scope.launch(block = HlsDownloadStarter(hlsDownloader, url, fileName, info))
                val path = info?.path
                // An HLS path that isn't a local file returns here, so neither analytics post
                // below is sent.
                if (path != null && !path.startsWith("file://")) {
                    return
                }
            } else if (info != null) {
                // Info with a null path starts no job but still sends the posts below.
                info.path?.let {
                    ScreenUtils.scope.launch(block = DownloadRenameCoroutine(fileName, it, url))
                }
            } else {
                ScreenUtils.scope.launch(block = DownloadRenameCoroutine(fileName, url, url))
            }

            if (wifi) {
                Analytics.get(AnalyticsTracker::class.java.name).post(AnalyticsTracker())
            }
            Analytics.get(DownloadPrepareCoroutine::class.java.name).post(DownloadPrepareCoroutine(fileName))
        }

        // Segment keys below 100000 belong to ".ts", up to 200000 to ".ts_a", above to ".ts_s"
        @JvmStatic fun hasPendingSegment(taskKey: Int, tsPath: String): Boolean {
            val starts = DownloadService.segmentTaskMap.keys
            // This uses the same grouping as flushTaskById: for taskKey 123, ".ts_a" matches key
            // 101234.
            val taskBase = taskKey % 100000 / 10
            return when (tsPath) {
                ".ts" -> starts.any { it < 100000 && it / 10 == taskBase }
                ".ts_a" -> starts.any { it in 100000..199999 && it % 100000 / 10 == taskBase }
                ".ts_s" -> starts.any { it > 200000 && it % 100000 / 10 == taskBase }
                else -> false
            }
        }

        @JvmStatic fun openDownloadList(context: Activity, canBack: Boolean) {
            val intent = Intent(context, DownloadListActivity::class.java)
            intent.putExtra("PUSH_TO", canBack)
            // Results arrive with request code 9876, which the caller must match.
            context.startActivityForResult(intent, 9876)
        }

        @JvmStatic fun toProtocolNames(protocols: List<Db.A_2>): ArrayList<String> {
            val filtered = ArrayList<Db.A_2>()
            for (p in protocols) {
                // HTTP_1_0 is left out of the names.
                if (p != Db.A_2.HTTP_1_0) {
                    filtered.add(p)
                }
            }

            val result = ArrayList<String>(filtered.size)
            for (p in filtered) {
                result.add(p.n)
            }
            return result
        }

        // Each protocol name is written with a one-byte length prefix
        @JvmStatic fun encodeProtocols(protocols: List<Db.A_2>): ByteArray {
            val buffer = Rb.f_2()
            for (name in toProtocolNames(protocols)) {
                buffer.r0(name.length)
                buffer.w0(name)
            }
            return buffer.v(buffer.u)
        }

        @JvmStatic fun createDefaultConfig(provider: o7.e_2): j8.a_2 {
            val sessionData = S8.l_2(8)
            val featureFlags = B3.j(true, false, false)
            // The config expires one hour (3600000 ms) after creation.
            val expiresAt = System.currentTimeMillis() + 3600000
            return j8.a_2(
                expiresAt,
                sessionData,
                featureFlags,
                10.0,
                1.2,
                60
            )
        }

        // Packs up to four 6-bit values into up to three bytes
        @JvmStatic fun decodeQuadChars(builder: StringBuilder): String {
            val length = builder.length
            if (length == 0) {
                throw IllegalStateException("StringBuilder must not be empty")
            }
            // Missing positions count as zero. For codes 1, 2, 3 and 4 the sum is 0x420C4, which
            // gives the bytes 4, 32 and 196. Each code must stay within 0..63, or it spills into
            // the neighbouring field.
            val value = (builder[0].code shl 18) +
                ((if (length >= 2) builder[1].code else 0) shl 12) +
                ((if (length >= 3) builder[2].code else 0) shl 6) +
                (if (length >= 4) builder[3].code else 0)
            val first = ((value shr 16) and 0xff).toChar()
            val second = ((value shr 8) and 0xff).toChar()
            val third = (value and 0xff).toChar()
            val result = StringBuilder(3)
            result.append(first)
            // One input char yields one output char, two yield two, and three or four yield three.
            if (length >= 2) {
                result.append(second)
            }
            if (length >= 3) {
                result.append(third)
            }
            return result.toString()
        }

        @JvmStatic fun stopDownloadService(clear: Boolean) {
            runCatching {
                val context = AppScope.appContext()
                val intent = Intent(context, DownloadService::class.java)
                intent.action = if (clear) "ACTION_STOP_CLEAR" else "ACTION_STOP"
                // This uses startService with a stop action, and runCatching swallows any failure.
                context.startService(intent)
            }
        }
    }

    fun setMaxElevation(delegate: app.adapters.K_2, elevation: Float) {
        // The drawable is updated and invalidated only when the elevation or one of the two
        // CardView flags has changed.
        val drawable = delegate.n as U.a_2
        val cardView = delegate.u_3 as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        if (elevation != drawable.e || drawable.f != useCompatPadding || drawable.g != preventCornerOverlap) {
            drawable.e = elevation
            drawable.f = useCompatPadding
            drawable.g = preventCornerOverlap
            drawable.b(null)
            drawable.invalidateSelf()
        }
        // Without compat padding, no inset is applied.
        if (!cardView.useCompatPadding) {
            delegate.i(0, 0, 0, 0)
        } else {
            val current = delegate.n as U.a_2
            val padding = current.e
            val radius = current.a
            // Fractional insets round up, so 3.2 becomes 4.
            val horizontal = Math.ceil(U.b_2.a(padding, radius, cardView.preventCornerOverlap).toDouble()).toInt()
            val vertical = Math.ceil(U.b_2.b(padding, radius, cardView.preventCornerOverlap).toDouble()).toInt()
            delegate.i(horizontal, vertical, horizontal, vertical)
        }
    }

    suspend fun prepareAndEnqueueDownload(activity: FragmentActivity, url: String, title: String, info: UrlRule?) {
        val host = BitmapUtils.extractHost(SiteRules.hostAliases[url] ?: url)
        var matched = false
        for (site in SiteRules.copyrightSites) {
            val pattern = "(^" + Regex.escape(site) + ")|([^a-zA-Z0-9]+" + Regex.escape(site) + ")"
            if (Regex(pattern, RegexOption.IGNORE_CASE).containsMatchIn(host)) {
                matched = true
                break
            }
        }
        // The file name is resolved before the disclaimer so the confirm action receives the final
        // name.
        val fileName = withContext(Q_2.c, ResolveFileNameJob(title, url, HashSet<String>()))
        if (matched) {
            // This follows the same one-time disclaimer rule as showCopyrightThenDownload. After
            // the first time, a matching URL is enqueued directly.
            if (Prefs.getBoolean("FIRST_SHOW_COPYRIGHT", true)) {
                Prefs.put(false, "FIRST_SHOW_COPYRIGHT")
                val dialog = DisclaimerDialog()
                dialog.onConfirm = CopyrightDownloadAction(activity, fileName, url, info, 1)
                dialog.showDialog(activity.supportFragmentManager)
                return
            }
        }
        enqueueDownload(activity, fileName, url, info, true)
    }

    override fun a(registrar: ComponentRegistrar): List<V7.c_2<*>> {
        val list = ArrayList<V7.c_2<*>>()
        for (item in registrar.components) {
            // Unnamed components pass through unchanged.
            var component = item as V7.c_2<Any?>
            val name = component.a
            if (name != null) {
                // Wraps the factory of every named component
                val factory = A.u_2(23, name, component)
                // The copy keeps every other field and replaces only the factory.
                component = V7.c_2(name, component.b, component.c, component.d, component.e, factory, component.g)
            }
            list.add(component)
        }
        return list
    }

    override fun b(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun c(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun d(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * This list must match the MIME types handled by h and n. A type accepted here but missing
     * there makes those methods throw IllegalArgumentException.
     */
    override fun e(format: V0.q_2): Boolean {
        val n = format.n
        return n == "text/x-ssa" || n == "text/vtt" ||
            n == "application/x-mp4-vtt" || n == "application/x-subrip" ||
            n == "application/x-quicktime-tx3g" || n == "application/pgs" ||
            n == "application/vobsub" || n == "application/dvbsubs" ||
            n == "application/ttml+xml"
    }

    override fun f(): String {
        return "ig_refresh_token"
    }

    // Always reports the end of the stream
    override fun g(holder: U2.c_2, buffer: DecoderInputBuffer, flags: Int): Int {
        buffer.setFlags(4)
        return -4
    }

    override fun get(): Any {
        val instance = RemoteConfigManager.getInstance()
        M2.u_2.e(instance)
        return instance
    }

    override fun h(format: V0.q_2): Int {
        val n = format.n
        if (n != null) {
            when (n) {
                "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> return 2
                "text/vtt" -> return 1
                "application/x-quicktime-tx3g" -> return 2
                "text/x-ssa" -> return 1
                "application/vobsub" -> return 2
                "application/x-subrip", "application/ttml+xml" -> return 1
            }
        }
        // This is also reached when the format has no MIME type, in which case the message shows
        // "null".
        throw IllegalArgumentException("Unsupported MIME type: $n")
    }

    override fun i(value: Int) {}

    override fun isReady(): Boolean {
        return true
    }

    override fun j(): r1.n_2 {
        return i1.r_2(i1.o_2.n, null)
    }

    override fun k() {}

    override fun l(provider: o7.e_2, json: JSONObject): j8.a_2 {
        return createDefaultConfig(provider)
    }

    override fun m(container: t.K_2): Any {
        container.a(n9.a_2::class.java)
        return n9.b_2(0)
    }

    override fun maybeThrowError() {}

    override fun n(format: V0.q_2): S1.k_2 {
        val n = format.n
        if (n != null) {
            val initData = format.q
            when (n) {
                "application/dvbsubs" -> return U1.h_2(initData)
                "application/pgs" -> return f5.o_2()
                "application/x-mp4-vtt" -> return f5.J_2(20)
                "text/vtt" -> return app.adapters.E_2()
                "application/x-quicktime-tx3g" -> return Z1.a_2(initData)
                "text/x-ssa" -> return W1.a_2(initData)
                "application/vobsub" -> {
                    // The first init-data entry must be a ByteArray holding the IDX header text.
                    val parser = f5.s_2(0)
                    parser.n = Y0.s_2()
                    parser.u = Y0.s_2()
                    val cueBuilder = a2.a_2()
                    parser.v = cueBuilder
                    // Reads the palette and the frame size from the IDX header
                    val header = String(initData[0] as ByteArray, StandardCharsets.UTF_8).trim { it <= ' ' }
                    // Lines with any other prefix are ignored.
                    for (line in header.split(Regex("\\r?\\n"))) {
                        if (line.startsWith("palette: ")) {
                            // "palette: " is nine characters long. "palette: 000000, ffffff" gives
                            // [0, 16777215], and any entry that isn't valid hex becomes 0.
                            val colors = line.substring(9).split(",")
                            cueBuilder.d = IntArray(colors.size)
                            for (index in colors.indices) {
                                val palette = cueBuilder.d
                                val color = colors[index].trim { it <= ' ' }
                                var parsed = 0
                                try {
                                    parsed = Integer.parseInt(color, 16)
                                } catch (e: RuntimeException) {
                                }
                                palette[index] = parsed
                            }
                        } else if (line.startsWith("size: ")) {
                            // "size: " is six characters long. "size: 720x480" stores 720 and 480
                            // and marks the size as present. If only the first number parses, it
                            // is stored but the flag stays false.
                            val dimensions = line.substring(6).trim { it <= ' ' }.split("x")
                            if (dimensions.size == 2) {
                                try {
                                    cueBuilder.e = Integer.parseInt(dimensions[0])
                                    cueBuilder.f = Integer.parseInt(dimensions[1])
                                    cueBuilder.b = true
                                } catch (e: RuntimeException) {
                                    Y0.a_2.v("Parsing IDX failed", e)
                                }
                            }
                        }
                    }
                    return parser
                }
                "application/x-subrip" -> return X1.a_2()
                "application/ttml+xml" -> return Y1.e_2()
            }
        }
        throw IllegalArgumentException("Unsupported MIME type: $n")
    }

    override fun o(context: H9.d_2) {
        val buffer = StringBuilder()
        val message = context.d
        val codewords = context.f as StringBuilder
        while (context.b()) {
            var c = context.a()
            // Codes 32..63 are kept as they are and codes 64..94 are shifted down by 64, so '@'
            // becomes 0 and '^' becomes 30. Every buffered value therefore fits in six bits.
            if (c >= 32 && c <= 63) {
                buffer.append(c.toChar())
            } else {
                if (c < 64 || c > 94) {
                    // Always throws for characters outside the supported range
                    x4.c_2.i(c.toChar())
                    throw NullPointerException()
                }
                c -= 64
                buffer.append(c.toChar())
            }
            context.a++
            if (buffer.length < 4) {
                continue
            }
            // Every four buffered values become three codewords, and then the buffer is cleared.
            codewords.append(decodeQuadChars(buffer))
            buffer.delete(0, 4)
            if (x4.c_2.o(message, context.a, 4) != 4) {
                context.b = 0
                break
            }
        }
        // Unlatch character
        buffer.append('\u001f')
        try {
            val count = buffer.length
            if (count == 0) {
                return
            }
            if (count == 1) {
                context.d(codewords.length)
                var available = (context.g as H9.f_2).b - codewords.length
                val remaining = message.length - context.c - context.a
                if (remaining > available) {
                    context.d(codewords.length + 1)
                    available = (context.g as H9.f_2).b - codewords.length
                }
                if (remaining <= available && available <= 2) {
                    return
                }
            }
            // The buffer can hold at most three leftover values plus the unlatch character, so
            // four is the ceiling.
            if (count > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }
            // The unlatch character is not counted among the leftovers.
            val restChars = count - 1
            val encoded = decodeQuadChars(buffer)
            var restInAscii = !(context.b() || restChars > 2)
            if (restChars <= 2) {
                context.d(codewords.length + restChars)
                if ((context.g as H9.f_2).b - codewords.length >= 3) {
                    context.d(codewords.length + encoded.length)
                    restInAscii = false
                }
            }
            // The leftovers are not written here. context.a moves back over them so they are read
            // again, and context.g is cleared.
            if (restInAscii) {
                context.g = null
                context.a -= restChars
            } else {
                codewords.append(encoded)
            }
        } finally {
            // This runs on every exit path, including the early returns.
            context.b = 0
        }
    }

    override fun onFailure(e: Exception) {}

    // Collapses repeated frame sequences, keeping at most ten repetitions
    override fun p(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        val positions = HashMap<StackTraceElement?, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var repeatCount = 1
        var size = 0
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previous = positions[element]
            var distance = 0
            var repeated = false
            if (previous != null) {
                distance = index - previous
                // A repeat is only considered when the whole block fits before the end of the
                // array.
                if (index + distance <= elements.size) {
                    repeated = true
                    for (offset in 0 until distance) {
                        if (elements[previous + offset] != elements[index + offset]) {
                            repeated = false
                            break
                        }
                    }
                }
            }
            val last: Int
            if (repeated) {
                // The first occurrence plus nine further copies are kept. Later repeats are
                // skipped, but they still advance the index.
                if (repeatCount < 10) {
                    System.arraycopy(elements, index, trimmed, size, distance)
                    size += distance
                    repeatCount++
                }
                last = distance - 1 + index
            } else {
                trimmed[size] = elements[index]
                size++
                repeatCount = 1
                last = index
            }
            positions[element] = index
            index = last + 1
        }
        val result = arrayOfNulls<StackTraceElement>(size)
        System.arraycopy(trimmed, 0, result, 0, size)
        if (size < elements.size) {
            return result
        }
        return elements
    }

    @Throws(IOException::class)
    override fun q(extractor: MediaExtractor, source: Any) {
        // The source must be a ParcelFileDescriptor; any other type makes the cast throw.
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun r(listener: O3.i_2) {}

    override fun s(status: oa.h_2, data: oa.d_2?) {}

    override fun skipData(positionUs: Long): Int {
        return 0
    }

    override fun t(source: i1.o_2, listener: i1.l_2): r1.n_2 {
        return i1.r_2(source, listener)
    }

    override fun u(): String {
        return "refresh_access_token"
    }

    override fun v(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun w(retriever: MediaMetadataRetriever, source: Any) {
        // The source must be a ParcelFileDescriptor; any other type makes the cast throw.
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun x(status: oa.h_2, data: oa.d_2?) {
        // Only success is reported. When data is null, the event receives null.
        if (status == oa.h_2.OM_SUCCESS) {
            Analytics.get(ResultCodeEvent::class.java.name).post(ResultCodeEvent(data?.c))
        }
    }

    override fun y(listener: O3.i_2) {
        listener.onStart()
    }
}
