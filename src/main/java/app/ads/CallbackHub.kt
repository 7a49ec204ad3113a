/*
 * Routes callbacks from many unrelated interfaces (work tokens, ad events, image decoding, stream
 * seeking, window insets, search input, task completion and file locking) through one class. The
 * constructor picked sets kind and fills the untyped slots owner and state for that role. Each
 * role's methods cast owner and state to the types its constructor stored, so calling a method
 * meant for another role fails with a ClassCastException or NullPointerException. Shared state is
 * guarded per role: token methods lock on a dedicated object, the tag registry locks on the
 * instance, and task stores lock on their own lock. Ad outcomes reach callers through a
 * BooleanCallback and coroutines launched on the main dispatcher.
 */
package app.ads

import app.sync.SyncManager
import admodel.AdInfo
import ads.AdEventListener
import ads.AdFailureTask
import app.ads3.AdManager
import ads.AdManagerTask
import ads.AdTask
import ads.AdTracker
import app.ads3.BidWrapper
import ads.BooleanCallback
import ads.EventOrigin
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import android.view.View
import androidx.work.impl.WorkDatabase_Impl
import base.RequestCancelledException
import base.SurfaceResult
import bytes.ByteUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.load.resource.bitmap.Downsampler
import decoder.DecoderStats
import decoders.Pair
import dispatch.HandlerPoster
import com.liulishuo.okdownload.DownloadTask
import extractor.ScrReader
import functional.ResultConsumer
import androidx.camera.core.impl.utils.futures.FutureCallback
import app.adapters.TimestampedData
import jobs.ListRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import media.ByteArrayConst
import media.ByteBuffer
import media.TimeMap
import settings.SettingsFlags
import padding.InsetsState
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import registry.PendingTaskRegistry
import runnable.TaggedRunnable
import app.search2.SearchActivity2
import app.search2.SearchHistoryManager
import searchbar.SearchBarListener
import seek.ReadPosition
import seek.SeekResult
import seek.TimestampSearcher
import sheet.SheetHolder
import store.PendingTaskStore
import app.io.ExceptionCatchingInputStream
import app.tabs2.TabManager
import timing.TimedRunnable
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import app.ui.BaseActivity
import app.billing.BitmapUtils
import app.billing.SearchEngines
import video.VideoEventListener
import videoformat.FrameSize
import windowinsets.InsetsListener
import windowinsets.WindowInsetsWrapper
import androidx.work.impl.StartStopTokens
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

// Shared callback object: [kind] selects which role it plays and what [owner] and [state] hold.
class CallbackHub : FutureCallback<Any?>, OnCompleteListener<Any?>, Downsampler.DecodeCallbacks, TimestampSearcher,
    InsetsListener, AdEventListener, SearchBarListener {

    /**
     * Role selector, fixed at construction; onComplete branches on it (2 versus any other value),
     * while the other methods rely on the caller having built the matching role.
     */
    @JvmField
    val kind: Int
    /**
     * Primary collaborator for the role, e.g. an AdManager, a Handler, a lock-file path or a name
     * list; each method casts it without checking.
     */
    @JvmField
    var owner: Any? = null
    /**
     * Secondary object for the role, e.g. a callback, a scan buffer, a lock object or an opened
     * FileChannel; lockFile and the camera callbacks accept null here.
     */
    @JvmField
    var state: Any? = null

    constructor(kindId: Int) {
        kind = kindId
        // Kind 6 leaves both slots null; kind 8 pairs a main-looper Handler (state) with a
        // HandlerPoster over it (owner); every other kind gets the ordered name list and
        // name-to-list map used by getTagList and findAssignable.
        when (kindId) {
            6 -> {
            }
            8 -> {
                val handler = Handler(Looper.getMainLooper())
                state = handler
                owner = HandlerPoster(handler, 0)
            }
            else -> {
                owner = ArrayList<Any>()
                state = HashMap<Any, Any>()
            }
        }
    }

    /**
     * Stores both objects as given, so the caller must pass the exact types the role's methods
     * will cast to.
     */
    constructor(kindId: Int, holder: Any?, ref: Any?) {
        kind = kindId
        owner = holder
        state = ref
    }

    constructor(timeMap: TimeMap) {
        // The TimeMap converts raw clock values in seekPosition, and the ByteBuffer is reused as
        // the scan window there and in writeEndMarker.
        kind = 7
        owner = timeMap
        state = ByteBuffer()
    }

    constructor(holder: Handler?, ref: VideoEventListener?) {
        kind = 14
        // The handler is kept only when a listener exists, so the post methods do nothing without
        // a listener; a listener with a null handler throws here through the non-null assertion.
        owner = if (ref != null) holder!! else null
        state = ref
    }

    constructor(database: WorkDatabase_Impl) {
        kind = 0
        owner = database
        // The database drives getLongPreference and transactions, while the BillingDao built over
        // it performs the insert in insertSpec.
        state = BillingDao(database, 1)
    }

    constructor(filename: String) {
        kind = 12
        // The lock path is the given name plus a suffix; state stays null until lockFile opens a
        // channel.
        owner = filename + ".lck"
    }

    constructor(delegate: StartStopTokens) {
        kind = 4
        owner = delegate
        // A fresh plain object serves only as the monitor for every token method, so token reads
        // and removals never interleave.
        state = Any()
    }

    constructor(manager: AdManager, callback: BooleanCallback, ad: AdInfo?) {
        kind = 11
        owner = manager
        // The AdManager is consulted by every ad event, and the BooleanCallback reports the load
        // outcome once onAdLoaded or onAdFailed runs.
        state = callback
    }

    @Throws(IOException::class)
    fun lockFile() {
        // A non-null channel in state means the lock is already held, so repeated calls return
        // without reopening the file.
        val path = owner as String?
        if ((state as FileChannel?) != null) return
        try {
            val file = File(path)
            // Missing parent directories are created first so the output stream can open; opening
            // the stream truncates any existing lock file.
            file.parentFile?.mkdirs()
            val channel = FileOutputStream(file).channel
            state = channel
            // lock() blocks until this process holds an exclusive lock on the whole file; the
            // channel is kept in state so the lock lives as long as it stays open.
            channel?.lock()
        } catch (exception: Throwable) {
            // On any failure the half-opened channel is closed and state cleared, so a later call
            // starts over; the cause is rethrown wrapped in IllegalStateException.
            val channel = state as FileChannel?
            channel?.close()
            state = null
            throw IllegalStateException("Unable to lock file: '" + path + "'.", exception)
        }
    }

    fun findWorkSpecState(id: WorkGenerationalId): StartStopToken? {
        // Removes and returns the token for this exact id rather than only looking it up, so a
        // second call for the same id sees it already removed.
        synchronized(state!!) {
            return (owner as StartStopTokens).remove(id)
        }
    }

    fun getWorkSpecsForId(workSpecId: String): List<*>? {
        synchronized(state!!) {
            // Removes every token recorded under the work spec id, not only one generation.
            return (owner as StartStopTokens).remove(workSpecId)
        }
    }

    fun postTimestamped(data: Any?) {
        val target = owner as Handler?
        if (target != null) {
            // The post time is captured now, before queueing, so the runnable carries when the
            // data arrived rather than when the handler gets to it.
            val timestamp = SystemClock.elapsedRealtime()
            target.post(TimedRunnable(this, data, timestamp, 2))
        }
    }

    fun getWorkInfo(id: WorkGenerationalId): StartStopToken? {
        synchronized(state!!) {
            return (owner as StartStopTokens).tokenFor(id)
        }
    }

    fun postResult(event: FrameSize) {
        val target = owner as Handler?
        target?.post(TaggedRunnable(26, this, event))
    }

    override fun onRevenue(value: Double) {}

    override fun onRevenueWithCode(value: Double, code: Int) {}

    override fun onStatusCode(code: Int) {}

    override fun onMessage(message: String?) {}

    override fun onVisibilityChanged(visible: Boolean) {}

    override fun onError(message: String?) {}

    override fun onKeyValue(key: String?, value: String?) {}

    override fun onAdShown(ad: AdInfo?) {
        val helper = (owner as AdManager).config
        // Only a format 20 ad in slot 4 starts a refresh, and only when the config has both
        // enabled and refreshEnabled set; onAdClosed applies the same test with a different task
        // argument.
        if (helper.enabled && helper.refreshEnabled && ad != null && ad.format == 20 && ad.slot == 4) {
            GlobalScope.launch(
                Dispatchers.Main,
                block = AdManagerTask(owner as AdManager, null, 0) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    override fun onMuteChanged(muted: Boolean) {}

    override fun onProgress(progress: Int) {}

    override fun onLog(message: String?) {}

    @Throws(IOException::class)
    override fun onDecodeComplete(pool: BitmapPool, bitmap: Bitmap?) {
        // The wrapping stream records read errors instead of throwing them mid-decode; they are
        // checked here once decoding ends.
        val exception = (state as ExceptionCatchingInputStream).lastException
        if (exception != null) {
            if (bitmap != null) {
                // A decoded bitmap is handed back to the pool before rethrowing, so its memory is
                // reused instead of being dropped with the failed result.
                pool.put(bitmap)
            }
            throw exception
        }
    }

    // Looks for the MPEG-PS pack header whose SCR lies closest before timestampUs.
    @Throws(IOException::class)
    override fun seekPosition(traversal: ReadPosition, timestampUs: Long): SeekResult {
        val inputPosition = traversal.position
        // At most 20000 bytes are peeked, fewer near the end of input; peeking leaves the read
        // position unchanged so the caller can seek anywhere.
        val bytesToSearch = Math.min(20000L, traversal.length - inputPosition).toInt()
        val byteView = state as ByteBuffer
        byteView.reset(bytesToSearch)
        traversal.peekFully(byteView.data, 0, bytesToSearch, false)
        var streamOffset = -1
        var startOffset = -1
        // This value serves as the "no time seen yet" sentinel throughout the scan and in the
        // results.
        var timestamp = -9223372036854775807L
        while (byteView.bytesLeft() >= 4) {
            // Scanning advances one byte at a time until the 4-byte word equals 442, which this
            // code treats as the start of a pack whose clock value follows.
            if (ByteUtil.peekInt(byteView.position, byteView.data) != 442) {
                byteView.skip(1)
                continue
            }
            byteView.skip(4)
            val scrValue = ScrReader.readScrValue(byteView)
            if (scrValue != -9223372036854775807L) {
                val adjusted = (owner as TimeMap).adjustTimestamp(scrValue)
                // Example with target 1,000,000: a pack at 800,000 is recorded as the best earlier
                // one; a later pack at 1,200,000 then returns the recorded offset, while a first
                // pack already past the target returns -1 with that time.
                if (adjusted > timestampUs) {
                    return if (timestamp == -9223372036854775807L) {
                        SeekResult(-1, adjusted, inputPosition)
                    } else {
                        SeekResult(0, -9223372036854775807L, inputPosition + startOffset)
                    }
                }
                // A pack within 100,000 below the target counts as close enough: with target
                // 1,000,000 a pack at 950,000 passes (1,050,000 > 1,000,000) and its offset is
                // returned at once.
                if (100000L + adjusted > timestampUs) {
                    return SeekResult(0, -9223372036854775807L, inputPosition + byteView.position)
                }
                // The offset stored is the buffer position just after the clock value, which later
                // becomes the result offset relative to inputPosition.
                startOffset = byteView.position
                timestamp = adjusted
            }
            // Skip the rest of the pack; truncated data moves to the end of the buffer.
            val limit = byteView.limit
            run packHeader@{
                if (byteView.bytesLeft() < 10) {
                    byteView.setPosition(limit)
                    return@packHeader
                }
                byteView.skip(9)
                // Only the low three bits of this byte give the number of filler bytes to skip.
                val stuffingLength = byteView.readUnsignedByte() and 7
                if (byteView.bytesLeft() < stuffingLength) {
                    byteView.setPosition(limit)
                    return@packHeader
                }
                byteView.skip(stuffingLength)
                if (byteView.bytesLeft() < 4) {
                    byteView.setPosition(limit)
                    return@packHeader
                }
                // A 443 word introduces a block whose 16-bit length follows, and the whole block
                // is skipped.
                if (ByteUtil.peekInt(byteView.position, byteView.data) == 443) {
                    byteView.skip(4)
                    val length2 = byteView.readUnsignedShort()
                    if (byteView.bytesLeft() < length2) {
                        byteView.setPosition(limit)
                        return@packHeader
                    }
                    byteView.skip(length2)
                }
                while (byteView.bytesLeft() >= 4) {
                    val value = ByteUtil.peekInt(byteView.position, byteView.data)
                    // Following blocks are skipped while the word keeps the three-byte prefix 1
                    // and is neither 442 nor 441; a new pack or 441 stops the walk.
                    if (value == 442 || value == 441 || value ushr 8 != 1) break
                    byteView.skip(4)
                    if (byteView.bytesLeft() < 2) {
                        byteView.setPosition(limit)
                        break
                    }
                    val paddingLength = byteView.readUnsignedShort()
                    // The skip is clamped to the buffer limit so a length running past the peeked
                    // data cannot move the position out of range.
                    byteView.setPosition(Math.min(byteView.limit, byteView.position + paddingLength))
                }
            }
            // Remembers where the last fully walked pack ended, used when the window runs out
            // without reaching the target.
            streamOffset = byteView.position
        }

        // Every pack seen lay before the target minus 100,000, so the last time and end offset are
        // reported with -2; with no packs at all, NOT_FOUND is returned.
        return if (timestamp != -9223372036854775807L) {
            SeekResult(-2, timestamp, inputPosition + streamOffset)
        } else {
            SeekResult.NOT_FOUND
        }
    }

    override fun handleText(query: String) {
        // Only non-empty queries enter the history, tagged with the current SyncManager response
        // id; an empty query still opens a page.
        if (query.length > 0) {
            SearchHistoryManager.saveSearchHistory(TimestampedData(userId = SyncManager.enterRespId, data = query))
        }
        // Input that BitmapUtils recognises as a URL opens directly; anything else becomes a
        // search-engine URL.
        val url = if (BitmapUtils.isUrl(query)) query else SearchEngines.buildSearchUrl(query)
        TabManager.open(SearchActivity2::class.java, url)
    }

    override fun onTextChanged(text: String) {
    }

    override fun onObtainBounds() {
        val buffer = owner as RecyclableBufferedInputStream
        // Fixing the mark limit holds the stream's own monitor, the same one the stream's reads
        // are expected to take.
        synchronized(buffer) {
            buffer.fixMarkLimit()
        }
    }

    override fun shouldIntercept(): Boolean {
        return false
    }

    override fun onAdClicked(bid: BidWrapper, ad: AdInfo?) {
        val helper = (owner as AdManager).config
        // Clicks start a refresh only for format 22 ads, with task argument 3.
        if (helper.enabled && helper.refreshEnabled && ad != null && ad.format == 22) {
            GlobalScope.launch(
                Dispatchers.Main,
                block = AdManagerTask(owner as AdManager, null, 3) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    override fun onAdFailed(bid: BidWrapper, ad: AdInfo?, code: Int, message: String?) {
        val error = message ?: ""
        val manager = owner as AdManager
        try {
            // Failure handling runs inside a try so that a throwing step cannot stop the
            // BooleanCallback below from reporting false.
            GlobalScope.launch(
                Dispatchers.Main,
                block = AdFailureTask(manager, bid, code, error, null) as suspend CoroutineScope.() -> Unit
            )
            manager.cache.persist()
            val info = bid.info
            val handle = info.handle
            if (handle != null) {
                val callback = handle.callback
                if (callback != null) {
                    // The ad's own close listener is told with an internal origin, so it learns of
                    // the failure as a close it did not request.
                    callback.onClosed(info, null, EventOrigin.INTERNAL)
                }
            }
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }
        (state as BooleanCallback).invoke(false)
    }

    override fun onAdLoaded(bid: BidWrapper, ad: AdInfo?) {
        val manager = owner as AdManager
        val callback = state as BooleanCallback
        try {
            // A bid is cached under the placement name only if its unit id is not already cached,
            // avoiding duplicate entries for one unit.
            if (!manager.isCached(bid.info.unitId)) {
                manager.cache.put(manager.placementName, bid)
            }
            GlobalScope.launch(
                Dispatchers.Main,
                block = AdTask(manager, bid, null, 11) as suspend CoroutineScope.() -> Unit
            )
            manager.config.loaded = true
            manager.cache.persist()
            callback.invoke(true)
        } catch (exception: Throwable) {
            // Any exception while caching, launching or persisting turns the result into false.
            callback.invoke(false)
        }
    }

    override fun onAdRequested(bid: BidWrapper) {}

    override fun onAdCached(bid: BidWrapper) {
        val unitId = bid.info.unitId
        val manager = owner as AdManager
        if (!manager.isCached(unitId)) {
            manager.cache.put(manager.placementName, bid)
        }
    }

    override fun writeEndMarker() {
        val endMarkerBytes = ByteArrayConst.EMPTY
        val buffer = state as ByteBuffer
        // Resets the shared buffer to the EMPTY constant with its own size, so a following read
        // sees that constant as the whole input.
        buffer.resetData(endMarkerBytes, endMarkerBytes.size)
    }

    override fun onApplyWindowInsets(container: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val initialPadding = state as InsetsState
        val startPadding = initialPadding.start
        val bottomSheetContainer = owner as SheetHolder
        val systemBarsInsets = insets.insetTop()
        val bottomSheet = bottomSheetContainer.behavior as BottomSheetBehavior<*>
        // The top system-bar inset is always stored, even when no padding changes.
        bottomSheet.s = systemBarsInsets
        // Direction value 1 is View.LAYOUT_DIRECTION_RTL; in that layout start and end swap sides.
        val rtl = container.layoutDirection == 1
        var paddingBottom = container.paddingBottom
        var leftDirectionPadding = container.paddingLeft
        var rightDirectionPadding = container.paddingRight
        val padBottom = bottomSheet.n
        if (padBottom) {
            val insetBottom = insets.insetBottom()
            bottomSheet.r = insetBottom
            // Bottom padding becomes the bottom inset plus the padding captured before any insets,
            // so repeated inset passes do not stack.
            paddingBottom = insetBottom + initialPadding.bottom
        }
        val endPadding = initialPadding.end
        if (bottomSheet.o) {
            // Example, LTR with start 16, end 8 and left inset 24: left padding is 16 + 24 = 40;
            // in RTL the end value 8 is used, giving 32.
            leftDirectionPadding = (if (rtl) endPadding else startPadding) + insets.insetLeft()
        }
        if (bottomSheet.p) {
            val sidePadding = if (!rtl) endPadding else startPadding
            rightDirectionPadding = insets.insetRight() + sidePadding
        }
        // Top padding is kept as is; only left, right and bottom come from insets.
        container.setPadding(leftDirectionPadding, container.paddingTop, rightDirectionPadding, paddingBottom)
        val handleGestures = bottomSheetContainer.handleGestureInsets
        if (handleGestures) {
            bottomSheet.l = insets.impl.mandatoryGestureInsets().bottom
        }
        if (padBottom || handleGestures) {
            // K runs only when the bottom inset or the gesture inset was applied.
            bottomSheet.K()
        }
        // The insets are returned unconsumed so child views still receive them.
        return insets
    }

    override fun onCancel() {}

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 2 clears the completion source from a PendingTaskRegistry and every other kind
            // from a PendingTaskStore, each under that holder's lock, so the pending set keeps
            // only unfinished tasks.
            2 -> {
                val registry = owner as PendingTaskRegistry
                val source = state as TaskCompletionSource<*>?
                synchronized(registry.lock) {
                    registry.pendingTasks.remove(source)
                }
            }
            else -> {
                val store = owner as PendingTaskStore
                val source = state as TaskCompletionSource<*>?
                synchronized(store.lock) {
                    store.pendingTasks.remove(source)
                }
            }
        }
    }

    override fun onFailure(throwable: Throwable) {
        // Any failure other than RequestCancelledException makes checkState throw
        // IllegalStateException before the consumer is reached.
        androidx.core.util.Preconditions.checkState(
            throwable is RequestCancelledException,
            "Camera surface session should only fail with request cancellation. Instead failed due to:\n" + throwable
        )
        // Cancellation is reported as result code 1 and success (onSuccess) as 0, both carrying
        // the same surface.
        val result = SurfaceResult(1, state as Surface?)
        (owner as ResultConsumer).accept(result)
    }

    override fun onSuccess(result: Any?) {
        val surfaceResult = SurfaceResult(0, state as Surface?)
        (owner as ResultConsumer).accept(surfaceResult)
    }

    override fun onBid(price: Double, currency: String?) {}

    override fun onAdClosed(code: Int, message: String?, ad: AdInfo?) {
        val helper = (owner as AdManager).config
        if (helper.enabled && helper.refreshEnabled && ad != null && ad.format == 20 && ad.slot == 4) {
            GlobalScope.launch(
                Dispatchers.Main,
                block = AdManagerTask(owner as AdManager, null, 1) as suspend CoroutineScope.() -> Unit
            )
        }
        val helper2 = (owner as AdManager).config
        // Independent of the test above; since format cannot be both 20 and 22, at most one of the
        // two tasks starts.
        if (helper2.enabled && helper2.refreshEnabled && ad != null && ad.format == 22) {
            GlobalScope.launch(
                Dispatchers.Main,
                block = AdManagerTask(owner as AdManager, null, 2) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    override fun onSearchClicked() {
        val context = owner as Context?
        val activity = if (context is BaseActivity<*>) context else null
        if (activity != null) {
            val url = TabManager.currentTab?.webView?.url ?: ""
            SettingsFlags.openSearch(activity, url, (state as WebHomeView).binding.searchBar, 1)
        }
    }

    override fun onImpression(bid: BidWrapper) {
        val info = bid.info
        // Impressions are counted by the bid's network and slot only; the bid itself is not cached
        // here.
        AdTracker.trackImpression(info.network, info.slot)
    }

    fun hasWorkSpec(id: WorkGenerationalId): Boolean {
        synchronized(state!!) {
            val delegate = owner as StartStopTokens
            return delegate.contains(id)
        }
    }

    fun postDisabled(counters: DecoderStats) {
        synchronized(counters) {}
        val handler = owner as Handler?
        handler?.post(TaggedRunnable(27, this, counters))
    }

    fun cancelUnfinished(tasks: ArrayList<*>) {
        // Returns early on an empty list so no empty batch is posted.
        if (tasks.size <= 0) return
        tasks.size
        val iterator = tasks.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next() as DownloadTask
            // Tasks that call back off the UI thread are ended as cancelled here. Removing them through the
            // iterator keeps the iteration valid, and the rest are posted on.
            if (!task.isAutoCallbackToUIThread) {
                task.listener.taskEnd(task, EndCause.CANCELED, null)
                iterator.remove()
            }
        }
        (state as Handler).post(ListRunnable(tasks, 20))
    }

    fun getLongPreference(key: String): Long? {
        // The statement is acquired from Room's shared pool with one bind slot and must be
        // released after use, as the finally block does.
        val statement = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        statement.bindString(1, key)
        val database: RoomDatabase = owner as WorkDatabase_Impl
        // Room throws if this runs on the main thread, because the query blocks.
        database.assertNotMainThread()
        val c = query(database, statement, false, null)
        try {
            // Returns null both when no row matches the key and when the stored value is SQL NULL.
            return if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else null
        } finally {
            c.close()
            statement.release()
        }
    }

    fun getTagList(ownerId: String): List<Any> {
        // The instance monitor is shared with findAssignable, so registration and lookup never
        // overlap.
        synchronized(this) {
            // Names are recorded once, in first-seen order, which later fixes the order
            // findAssignable scans them in.
            if (!(owner as ArrayList<String>).contains(ownerId)) {
                (owner as ArrayList<String>).add(ownerId)
            }
            var tagList = (state as HashMap<String, List<Any>>)[ownerId]
            if (tagList == null) {
                tagList = ArrayList()
                (state as HashMap<String, List<Any>>)[ownerId] = tagList
            }
            // The stored list itself is returned, so callers add entries straight into the
            // registry.
            return tagList
        }
    }

    fun findAssignable(owners: Class<*>, roles: Class<*>): ArrayList<Any> {
        synchronized(this) {
            val result = ArrayList<Any>()
            for (key in owner as ArrayList<String>) {
                val pairs = (state as HashMap<String, List<Any>>)[key]
                if (pairs != null) {
                    for (pair in pairs as List<Pair>) {
                        // A pair matches when its source is owners or a supertype of it, and its
                        // target is roles or a subtype of it; e.g. source List with owners
                        // ArrayList passes.
                        if (pair.source.isAssignableFrom(owners) &&
                            roles.isAssignableFrom(pair.target) &&
                            !result.contains(pair.target)
                        ) {
                            result.add(pair.target)
                        }
                    }
                }
            }
            return result
        }
    }

    fun insertSpec(spec: WorkSpecRecord) {
        val database: RoomDatabase = owner as WorkDatabase_Impl
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            (state as BillingDao).insert(spec)
            // If insert throws, this line is skipped and endTransaction rolls the transaction
            // back, so no partial write remains.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
