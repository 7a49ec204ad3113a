/*
 * Adapts one untyped delegate to several unrelated roles, and the constructor used decides which
 * methods can work: each method casts the delegate to the type it needs, so a wrongly matched call
 * throws ClassCastException. As an extractor input or output host it forwards calls and shifts
 * positions by offset. As a download callback it streams a response body into the session's file
 * starting at byte offset. As a header reader it spends offset as a byte budget per line. The
 * remaining methods drive a news reader activity's banner or a web fragment's page start,
 * fullscreen, in-page search, context menu and external URL handling.
 */
package app.web

import app.ads.ActivityCallback
import ads.AdShowCallback
import ads.LazyInitializer
import android.content.pm.ActivityInfo
import android.view.View
import app.billing.AppHelper
import app.billing.BitmapUtils
import app.billing.LaunchHelper
import app.billing.SearchEngines
import app.billing.ShowKeyboardCoroutine
import app.browser.fragment.WebFragment
import app.browser.menu.WebMenuSheet
import app.callbacks.DownloadTask
import app.crash.ErrorReporter
import coroutines.CoroutineLauncher
import kotlinx.coroutines.launch
import app.display.WindowUtils
import app.listener.AdEventListener
import app.tabs2.TabManager
import layout.MainActivityBinding
import app.ui.binding.ActivityNewsReaderBinding
import androidx.media3.common.util.Assertions
import com.bytedance.sdk.component.MY.IlO.EO
import com.bytedance.sdk.component.MY.IlO.MY_2
import com.bytedance.sdk.component.MY.IlO.bWL
import com.bytedance.sdk.component.MY.IlO.ea_2
import com.peldevo.web.smart.browser.ui.main.MainActivity
import download.DownloadSession
import download.DownloadTracker
import headers.HeadersBuilder
import http.Headers
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.URI
import java.util.Locale
import app.history.NewsReaderActivity
import source.SourceReader
import v1.ExtractorHost
import v1.ExtractorInput
import v1.ExtractorOutput
import v1.ExtractorOutputHost
import v1.TrackOutput
import v1.TrackWrapper

class WebSourceAdapter : AdShowCallback, EO, ExtractorHost, ExtractorOutputHost {

    /**
     * Holds whatever the constructor received; nothing checks its type until a method casts it.
     */
    @JvmField
    val delegate: Any

    /**
     * Its meaning depends on the role: subtracted from extractor positions, the first file byte
     * written by a download, the remaining header budget in readHeaders, or the value copied to
     * lastAdLoadTime in onAdClick.
     */
    @JvmField
    var offset: Long = 0L

    constructor(offset: Long, delegate: Any) {
        this.offset = offset
        this.delegate = delegate
    }

    /**
     * readHeaders passes offset to readLineStrict and subtracts each line's length, so the
     * starting value shrinks as lines are consumed.
     */
    constructor(source: SourceReader) {
        this.delegate = source
        this.offset = 0x40000L // header size limit, 256 KiB
    }

    /**
     * offset stays 0 here; only the fragment-based methods use this instance.
     */
    constructor(fragment: WebFragment) {
        this.delegate = fragment
    }

    constructor(delegate: Any, offset: Long) {
        this.delegate = delegate
        this.offset = offset
    }

    /**
     * The check requires the input to already be at or past offset, so getPosition starts
     * non-negative; e.g. input at 100 with offset 40 reports 60.
     */
    constructor(input: ExtractorInput, offset: Long) {
        this.delegate = input
        Assertions.checkArgument(input.position >= offset)
        this.offset = offset
    }

    /**
     * The delegate host receives the TrackWrapper built with this adapter, not the raw output.
     */
    override fun seekMap(output: ExtractorOutput) {
        val wrapper = TrackWrapper(this, output, output)
        (delegate as ExtractorOutputHost).seekMap(wrapper)
    }

    /**
     * Single-argument peek, read and skip forms pass false as allowEndOfInput, while the
     * two-argument forms return the delegate's Boolean result.
     */
    override fun advancePeekPosition(length: Int) {
        (delegate as ExtractorInput).advancePeekPosition(length, false)
    }

    override fun endTracks() {
        (delegate as ExtractorOutputHost).endTracks()
    }

    /**
     * All three position getters subtract offset; e.g. a stream length of 1000 with offset 200 is
     * reported as 800.
     */
    override fun getLength(): Long = (delegate as ExtractorInput).streamLength - offset

    override fun getPeekPosition(): Long = (delegate as ExtractorInput).getPeekPosition() - offset

    override fun getPosition(): Long = (delegate as ExtractorInput).position - offset

    /**
     * Null response reports 601; a response whose tV() is false, or one with no body stream,
     * reports the response's EO() and Cc(). Otherwise the body is copied into session.file in
     * 8192-byte chunks and the finally block closes everything on every path, early returns
     * included.
     */
    override fun IlO(request: MY_2, response: bWL?) {
        // Writing starts at offset, so bytes already in the file before that position are kept.
        var filePosition = offset
        var stream: InputStream? = null
        var raf: RandomAccessFile? = null
        var outputStream: ea_2? = null
        try {
            if (response == null) {
                reportError(601, "Network link failed.")
                return
            }

            if (!response.tV()) {
                val session = delegate as DownloadSession
                DownloadSession.reportError(session, session.info, response.EO(), response.Cc())
                return
            }

            var contentLength = 0L
            outputStream = response.vCE()
            if (outputStream != null) {
                // Expected final file length: offset plus outputStream.IlO(); e.g. offset 1000 and
                // IlO() 5000 give 6000, compared with the file length at end of stream.
                contentLength = filePosition + outputStream.IlO()
                stream = outputStream.EO()
            }

            if (stream == null) {
                val session = delegate as DownloadSession
                DownloadSession.reportError(session, session.info, response.EO(), response.Cc())
                return
            }

            val session = delegate as DownloadSession
            // Mode "rw" creates the file if absent and does not truncate it.
            raf = RandomAccessFile(session.file, "rw")
            val buffer = ByteArray(8192)
            var totalRead = 0L

            // Each outer pass fills one buffer; the inner loop reads until the buffer is full or
            // the expected byte count is reached, writes, then restarts with buffered at 0.
            readLoop@ while (true) {
                var buffered = 0
                while (true) {
                    val bytesRead = stream.read(buffer, buffered, 8192 - buffered)
                    // At end of stream any partial buffer is flushed; finishDownload runs only
                    // when info.hp() is true and the file length equals contentLength, while
                    // notifyProgress runs either way.
                    if (bytesRead == -1) {
                        if (buffered > 0) {
                            raf.seek(filePosition)
                            raf.write(buffer, 0, buffered)
                            filePosition += buffered
                        }
                        if (session.info.hp() && contentLength == session.file.length()) {
                            DownloadSession.finishDownload(session)
                        }
                        session.notifyProgress(session.info, response.EO())
                        break@readLoop
                    }

                    // Checked after each read but before the bytes are counted, so when set, bytes
                    // read since the last write are not written; listeners are notified under a
                    // lock on the AdEventListener class and the copy stops.
                    if (session.notifyListeners) {
                        val info = session.info
                        val code = response.EO()
                        synchronized(AdEventListener::class.java) {
                            session.listeners.forEach {
                                it?.onResult(info, code)
                            }
                        }
                        break@readLoop
                    }

                    // With offset 0 and contentLength 20000, writes happen at 8192 and 16384
                    // bytes, then the last 3616 are flushed when totalRead reaches 20000.
                    buffered += bytesRead
                    totalRead += bytesRead
                    // Write the buffer to the file every 8KB or at the end
                    if (buffered < 8192 && totalRead != contentLength - offset) continue
                    val currentPos = filePosition
                    session.info.cl()
                    try {
                        raf.seek(currentPos)
                        try {
                            raf.write(buffer, 0, buffered)
                        } catch (e: Throwable) {
                            throw e
                        }
                    } catch (e: Throwable) {
                        throw e
                    }
                    filePosition += buffered
                    break
                }
            }

        } catch (e: Throwable) {
            // Any throwable deletes both tempFile and file, and a failure while deleting is
            // ignored so the error is still reported.
            val session = delegate as DownloadSession
            try {
                session.tempFile.delete()
                session.file.delete()
            } catch (ignore: Throwable) {
            }
            // Falls back to 601 when the failure happened without a response.
            val code = response?.EO() ?: 601
            DownloadSession.reportError(session, session.info, code, e.message)
        } finally {
            finish(raf, stream, outputStream, response)
        }
    }

    /**
     * Transport failure before any response: reports 601 with the exception message and finishes
     * the tracker entry directly, as no streams were opened.
     */
    override fun IlO(request: MY_2, exception: IOException) {
        val session = delegate as DownloadSession
        DownloadSession.reportError(session, session.info, 601, exception.message)
        DownloadTracker.finish(session.info)
    }

    private fun reportError(code: Int, message: String?) {
        val session = delegate as DownloadSession
        DownloadSession.reportError(session, session.info, code, message)
    }

    /**
     * Closes the file, body stream, output and response first, then calls zPa() and vCE() on the
     * info and finishes the tracker entry, in that order.
     */
    private fun finish(raf: RandomAccessFile?, stream: InputStream?, output: ea_2?, response: bWL?) {
        val session = delegate as DownloadSession
        DownloadSession.closeQuietly(session, raf)
        DownloadSession.closeQuietly(session, stream)
        DownloadSession.closeQuietly(session, output)
        DownloadSession.closeQuietly(session, response)
        session.info.zPa()
        session.info.vCE()
        DownloadTracker.finish(session.info)
    }

    override fun peekFully(buffer: ByteArray, offset: Int, length: Int) {
        (delegate as ExtractorInput).peekFully(buffer, offset, length, false)
    }

    override fun peekFully(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (delegate as ExtractorInput).peekFully(buffer, offset, length, allowEndOfInput)
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return (delegate as ExtractorInput).read(buffer, offset, length)
    }

    override fun readFully(buffer: ByteArray, offset: Int, length: Int) {
        (delegate as ExtractorInput).readFully(buffer, offset, length, false)
    }

    override fun readFully(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (delegate as ExtractorInput).readFully(buffer, offset, length, allowEndOfInput)
    }

    /**
     * Resets by assigning peekBufferPosition on the input directly.
     */
    override fun resetPeekPosition() {
        (delegate as ExtractorInput).peekBufferPosition = 0
    }

    override fun skipFully(length: Int) {
        (delegate as ExtractorInput).skipFully(length, false)
    }

    override fun track(trackId: Int, type: Int): TrackOutput {
        return (delegate as ExtractorOutputHost).track(trackId, type)
    }

    override fun skip(length: Int): Int = (delegate as ExtractorInput).skip(length)

    override fun skipFully(length: Int, allowEndOfInput: Boolean): Boolean = (delegate as ExtractorInput).skipFully(length, allowEndOfInput)

    override fun peek(buffer: ByteArray, offset: Int, length: Int): Int = (delegate as ExtractorInput).peek(buffer, offset, length)

    override fun advancePeekPosition(length: Int, allowEndOfInput: Boolean): Boolean = (delegate as ExtractorInput).advancePeekPosition(length, allowEndOfInput)

    /**
     * Adds offset back so the delegate receives an absolute position; e.g. 50 with offset 200
     * becomes 250.
     */
    override fun <E : Throwable> setRetryPosition(position: Long, e: E) {
        (delegate as ExtractorInput).setRetryPosition(position + offset, e)
    }

    /**
     * The lowercased host is matched by substring against SearchEngines.hosts, and a match hides
     * the download button. The forward button follows the current tab's WebView. Any URL but
     * about:blank marks the page entered, stamps the time and shows it; about:blank either reloads
     * a saved URL after a restore or shows home.
     */
    fun handlePageStarted(url: String) {
        val label = BitmapUtils.extractHost(url).lowercase(Locale.ROOT)
        val matchedEngine = SearchEngines.hosts.firstOrNull { engine ->
            label.contains(engine)
        }

        val fragment = delegate as WebFragment
        val binding = fragment.binding

        if (matchedEngine != null) {
            binding.llDownload.visibility = View.GONE
        } else {
            binding.llDownload.visibility = View.VISIBLE
        }

        val browserPage = TabManager.browserPage
        val canGoForward = (browserPage?.webView?.canGoForward()) == true
        binding.bottomNaviBar.setForwardEnabled(canGoForward)

        if (url != "about:blank") {
            fragment.pageEntered = true
            fragment.lastTimestamp = System.currentTimeMillis()
            fragment.showWebPage(url)
            return
        }

        if (fragment.restoredFromSave) {
            val savedUrl = fragment.savedUrl
            // Cleared before loading so a later about:blank start shows home instead of reloading
            // the same URL.
            fragment.savedUrl = null
            if (savedUrl == null) {
                fragment.showHome()
            } else {
                fragment.loadUrl(savedUrl, "onPageStarted")
            }
        } else {
            fragment.showHome()
        }
    }

    /**
     * Reads lines until an empty one, debiting each line's length from offset, which
     * readLineStrict receives as the remaining budget; e.g. 262144 minus a 7-character line leaves
     * 262137.
     */
    @Throws(EOFException::class)
    fun readHeaders(): Headers {
        val headersBuilder = HeadersBuilder()
        while (true) {
            val line = (delegate as SourceReader).readLineStrict(offset)
            offset -= line.length.toLong()
            if (line.length == 0) break
            // The search starts at index 1 so a leading colon is not taken as the separator: "a:b"
            // gives name "a", value "b"; ":x" gives "" and "x"; "x" gives "" and "x".
            val colonIndex = line.indexOf(':', 1)
            if (colonIndex != -1) {
                val name = line.substring(0, colonIndex)
                val value = line.substring(colonIndex + 1)
                headersBuilder.addLenient(name, value)
            } else if (line[0] == ':') {
                val value = line.substring(1)
                headersBuilder.addLenient("", value)
            } else {
                headersBuilder.addLenient("", line)
            }
        }
        return headersBuilder.build()
    }

    /**
     * offset is stored even when the activity is finishing; banner and divider visibility and
     * bannerAllowed follow whether a banner controller currently exists.
     */
    override fun onAdClick() {
        val activity = delegate as NewsReaderActivity
        activity.lastAdLoadTime = offset
        val loaded = activity.bannerAdController != null
        if (!activity.isDestroyedOrFinishing()) {
            val binding = activity.inflateBinding() as ActivityNewsReaderBinding
            binding.rlBanner.visibility = if (loaded) View.VISIBLE else View.GONE
            binding.vBannerLine.visibility = if (loaded) View.VISIBLE else View.GONE
            activity.bannerAllowed = loaded
        }
    }

    override fun onAdSkip() {
        val activity = delegate as NewsReaderActivity
        if (!activity.isDestroyedOrFinishing()) {
            activity.setBannerVisible(true)
        }
    }

    override fun onAdShow() {}

    /**
     * Clearing the reference makes a later onAdClick treat the banner as not loaded.
     */
    override fun onDestroy() {
        val activity = delegate as NewsReaderActivity
        val controller = activity.bannerAdController
        controller?.let {
            it.destroy()
        }
        activity.bannerAdController = null
    }

    /**
     * Orientation is set for any attached activity, but padding and system bars change only when
     * it is a MainActivity: fullscreen uses landscape, zero padding and hidden bars; otherwise
     * portrait, status-bar-height top padding and visible bars.
     */
    fun setFullscreen(fullscreen: Boolean) {
        val fragment = delegate as WebFragment
        val currActivity = fragment.activity ?: return
        if (!fullscreen) {
            currActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            val mainActivity = fragment.activity as? MainActivity
            if (mainActivity != null) {
                val binding = mainActivity.binding() as MainActivityBinding
                val statusHeight = WindowUtils.statusBarHeight()
                binding.root.setPadding(0, statusHeight, 0, 0)
                WindowUtils.setSystemBarsVisible(mainActivity, true)
            }
        } else {
            currActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            val mainActivity = fragment.activity as? MainActivity
            if (mainActivity != null) {
                val binding = mainActivity.binding() as MainActivityBinding
                binding.root.setPadding(0, 0, 0, 0)
                WindowUtils.setSystemBarsVisible(mainActivity, false)
            }
        }
    }

    /**
     * Action 0 opens the search bar, 1 hides it, 2 updates the match counts, and any other value
     * does nothing; all are ignored while the fragment is hidden or the cover is showing.
     */
    fun handleSearchAction(action: Int, x: Int, y: Int) {
        val fragment = delegate as WebFragment
        if (fragment.isHidden) return
        val binding = fragment.binding
        if (binding.flCover.visibility != View.GONE) return

        when (action) {
            0 -> {
                val searchBar = binding.pageSearchBar
                // Text and counts are reset so a previous search is not shown when the bar
                // reopens.
                searchBar.binding.edtContent.setText("")
                binding.pageSearchBar.updateMatches(0, 0)
                binding.bottomNaviBar.visibility = View.GONE
                binding.pageSearchBar.visibility = View.VISIBLE

                val searchBar2 = binding.pageSearchBar
                searchBar2.binding.edtContent.requestFocus()
                val context = searchBar2.context
                val editText = searchBar2.binding.edtContent
                editText.requestFocus()
                // Focus is requested before the keyboard coroutine launches on CoroutineLauncher's
                // scope.
                CoroutineLauncher.scope().launch { ShowKeyboardCoroutine(context, editText).show() }
            }
            1 -> {
                fragment.hideSearchBar()
            }
            2 -> {
                // Negative counts are clamped; e.g. (-1, 3) becomes (0, 3).
                val safeX = Math.max(x, 0)
                val safeY = Math.max(y, 0)
                binding.pageSearchBar.updateMatches(safeX, safeY)
            }
        }
    }

    /**
     * path fills imageUrl, url fills linkUrl and title fills selectedText; nothing is shown if the
     * fragment has no activity.
     */
    fun showDownloadDialog(hitType: Int, path: String, title: String, url: String) {
        val activity = (delegate as WebFragment).activity ?: return
        val menuSheet = WebMenuSheet()
        val callback = ActivityCallback(this, 29)
        menuSheet.hitType = hitType
        menuSheet.callback = callback
        menuSheet.imageUrl = path
        menuSheet.linkUrl = url
        menuSheet.selectedText = title
        val fm = activity.supportFragmentManager
        menuSheet.showIn(fm)
    }

    /**
     * Stops for a dead activity, a relative URI or a scheme other than http, data: or file:; a URI
     * parse failure is only reported and the prefix check still runs. The cast to MainActivity
     * throws for any other activity type.
     */
    fun openExternalUrl(id: Long, url: String) {
        val fragment = delegate as WebFragment
        val fragmentActivity = fragment.activity
        if (fragmentActivity == null || fragmentActivity.isDestroyed || fragmentActivity.isFinishing) return
        try {
            if (!URI(url).isAbsolute) {
                return
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
        if (!url.startsWith("http") && !url.startsWith("https") &&
            !url.startsWith("data:") && !url.startsWith("file:")) {
            return
        }
        // The flag is set before the download task is handed to requestAndRun.
        LaunchHelper.dialogPending = true
        val mainActivity = fragmentActivity as MainActivity
        val downloadTask = DownloadTask(fragmentActivity, url, id, 2)
        val filter = LazyInitializer(8)
        AppHelper.requestAndRun(mainActivity, downloadTask, filter)
    }
}
