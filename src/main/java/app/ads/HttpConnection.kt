/*
 * Implements many small roles behind one class: an HTTP connection that follows redirects by hand,
 * a GET helper that returns a Response, a WebVTT subtitle, an image-header source, regex match
 * results, WorkManager tag queries, ad-event forwarding and a device-ID service request. Each
 * constructor records a kind and fills the three untyped slots primary, secondary and tertiary
 * with the objects that role needs. Each interface method casts those slots back to the types its
 * constructor stored. A method called on an instance built for a different role therefore fails
 * with ClassCastException or NullPointerException. The slots are plain mutable fields with no
 * synchronization; execute and openConnection replace them while a connection is in use.
 */
package app.ads

import analytics.AdReporter
import analytics.AdSession
import analytics.DeviceIdCallback
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.os.IBinder
import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.ViewGroup
import adview.AdViewListener
import anim.ColorAnimatorItem
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation
import androidx.work.impl.WorkDatabase_Impl
import app.ui.BaseActivity
import app.common.AppUtils
import app.io.ByteBufferInputStream
import app.io.ByteBuffers
import binding.ViewBindingHolder
import okio.ByteString.Companion.encodeUtf8
import calendar.DayStyle
import camera.RequestCancelledException
import camera2.CameraController
import camera2.TimeoutRunnable
import androidx.media3.extractor.text.webvtt.WebvttCueInfo
import androidx.core.util.Preconditions
import com.bumptech.glide.load.ImageHeaderParser
import com.google.android.material.R
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import common.Node
import common.PendingRequest
import completers.ResultCompleter
import concurrent.FutureSource
import config.ConfigSource
import config.Key
import connection.Connection
import connection.ConnectionResponse
import connection.RedirectHandler
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.work.impl.model.WorkTag
import androidx.activity.OnBackPressedCallback
import downloads.RequestHeaders
import executors.DirectExecutors
import futures.FutureUtils
import futures.ResultCallback
import http.HttpStatus
import images.ImageSource
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Function
import java.util.regex.Matcher
import javax.net.ssl.HttpsURLConnection
import layouts.MainBinding
import listeners.AdEventListener
import admodel.AdInfo
import com.airbnb.lottie.model.content.Mask
import model.AdUnit
import okhttp3.MultipartBody
import network.Response
import parsing.ImageHeaderReader
import pool.BytePool
import com.google.android.material.resources.MaterialResources
import kotlin.jvm.internal.Ref.ObjectRef
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import app.core.AdUtils
import screens.HolderSource
import androidx.media3.common.util.Util
import C7.ServiceConnectionImpl
import androidx.media3.extractor.text.Subtitle
import androidx.media3.common.text.Cue
import support.AnimatorListener
import androidx.media3.common.util.Assertions
import threading.ThreadChecks
import utils.CommonUtils

/**
 * Which interface members are usable depends on the constructor that was called. For example, the
 * Subtitle methods need the list-of-cues constructor (kind 9), and the URLConnection-backed
 * methods need primary to hold a URLConnection, which openConnection sets.
 */
class HttpConnection : ResultCallback, Subtitle, AdViewListener, ImageSource, Connection, ConnectionResponse,
    MatchResult, AdEventListener, java.util.regex.MatchResult {

    /**
     * Fixed at construction. Only the multi-role constructors and toString branch on it; every
     * other method trusts the slot types instead.
     */
    @JvmField
    val kind: Int

    /**
     * Role-dependent slot, for example a URLConnection, Matcher, ByteBuffer, Context, database,
     * cue list or wrapped ad listener.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Role-dependent slot, for example the target URL that openConnection reads, cue start and end
     * times, a parser list, a completer or an ad unit.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Role-dependent slot, for example the redirect handler, sorted event times, lazily built
     * group values, a byte pool or a service connection.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Creates an [HttpConnection].
     */
    constructor(kind: Int) {
        this.kind = kind
        // Only kind 14 is special-cased; any other kind builds the multipart-style state below.
        when (kind) {
            14 -> {
                // List of ColorAnimatorItem entries appended by addColorAnimator; the
                // AnimatorListener in tertiary is shared by every animator added.
                primary = ArrayList<Any?>()
                secondary = null
                tertiary = AnimatorListener(this, 5)
            }
            else -> {
                // A random UUID serves as the boundary, so two bodies built this way almost never
                // share one; tertiary starts as an empty part list with the mixed multipart type.
                val boundary = UUID.randomUUID().toString()
                primary = boundary.encodeUtf8()
                secondary = MultipartBody.MIXED
                tertiary = ArrayList<Any?>()
            }
        }
    }

    /**
     * Sets only kind and leaves all three slots null, for callers that fill them afterwards.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    constructor(source: ConfigSource) {
        kind = 6
        // Two separate caches keyed by Key; callers pass either one to getOrComputeCached.
        secondary = EnumMap<Key, Int?>(Key::class.java)
        tertiary = EnumMap<Key, Int?>(Key::class.java)
        primary = source
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            19 -> {
                // Capacity 1, so it holds at most one element; requestDeviceId blocks on take()
                // until an element is put there.
                secondary = LinkedBlockingQueue<Any?>(1)
                tertiary = ServiceConnectionImpl(this, 8)
                primary = context
            }
            else -> {
                // Resolves the MaterialCalendar style from the theme attribute and reads its
                // styleable indices; the TypedArray must be recycled once reading is done, which
                // happens last.
                val array = context.obtainStyledAttributes(
                    CommonUtils.resolveAttribute(
                        context, 2130969374,
                        com.google.android.material.datepicker.MaterialCalendar::class.java.canonicalName
                    ), R.styleable.MaterialCalendar
                )
                DayStyle.create(context, array.getResourceId(3, 0))
                // Of the styles read, only those at indices 1, 8 and 9 are kept, in tertiary,
                // primary and secondary respectively.
                tertiary = DayStyle.create(context, array.getResourceId(1, 0))
                DayStyle.create(context, array.getResourceId(2, 0))
                DayStyle.create(context, array.getResourceId(4, 0))
                val list = MaterialResources.getColorStateList(context, array, 6)
                primary = DayStyle.create(context, array.getResourceId(8, 0))
                DayStyle.create(context, array.getResourceId(7, 0))
                secondary = DayStyle.create(context, array.getResourceId(9, 0))
                Paint().color = list!!.defaultColor
                array.recycle()
            }
        }
    }

    constructor(database: WorkDatabase_Impl) {
        // Kind 0 holds the WorkManager database plus a DAO and a statement bound to that same
        // database, used by the tag query and insert methods.
        kind = 0
        primary = database
        secondary = ListDao(database, 6)
        tertiary = WorkStatement(database, 20)
    }

    constructor(request: PendingRequest) {
        kind = 18
        tertiary = request
        secondary = AtomicBoolean(false)
        // Schedules a TimeoutRunnable 2000 ms ahead on the camera controller's scheduler; primary
        // keeps the returned handle and secondary starts false.
        primary = (request.controller as CameraController).scheduler.schedule(
            TimeoutRunnable(this, 0), 2000L, TimeUnit.MILLISECONDS
        )
    }

    /**
     * General-purpose constructor used by the ad-listener, URL-connection, image-source and
     * future-callback roles, which store their collaborators directly.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    constructor(name: String) {
        kind = 4
        // An empty Node is used as head sentinel; secondary keeps the head and tertiary the tail,
        // which start as the same node. toString starts printing at head.next.
        secondary = Node()
        tertiary = secondary
        primary = name
    }

    /**
     * Creates an [HttpConnection].
     */
    constructor(url: String, params: HashMap<*, *>) {
        // The URL and query parameters are used by fetchResponse; tertiary starts as an empty map
        // of request headers, each one added to the connection.
        kind = 13
        primary = url
        secondary = params
        tertiary = HashMap<Any?, Any?>()
    }

    constructor(entries: ArrayList<*>) {
        kind = 9
        // The entries are copied into an unmodifiable list, so later changes to the caller's list
        // do not affect this subtitle.
        primary = Collections.unmodifiableList(ArrayList(entries))
        secondary = LongArray(entries.size * 2)
        for (i in entries.indices) {
            val entry = entries[i] as WebvttCueInfo
            // Start and end times are interleaved: entry i has its start at 2i and its end at
            // 2i+1. For example, cues [0,5] and [2,3] give [0,5,2,3].
            val index = i * 2
            val times = secondary as LongArray
            times[index] = entry.startTimeUs
            times[index + 1] = entry.endTimeUs
        }
        val times = secondary as LongArray
        // tertiary is a sorted copy of every boundary time used for event-time queries; the
        // example above gives [0,2,3,5], while secondary keeps the pairs intact for getCues.
        val sorted = Arrays.copyOf(times, times.size)
        tertiary = sorted
        Arrays.sort(sorted)
    }

    constructor(masks: List<*>) {
        kind = 12
        tertiary = masks
        // Two parallel lists with the same indices as the masks: one path keyframe animation and
        // one opacity animation per mask.
        primary = ArrayList<Any?>(masks.size)
        secondary = ArrayList<Any?>(masks.size)
        for (i in masks.indices) {
            @Suppress("UNCHECKED_CAST")
            val animations = primary as ArrayList<Any?>
            val path = (masks[i] as Mask).maskPath
            animations.add(ShapeKeyframeAnimation(path.keyframes))
            val opacity: AnimatableIntegerValue = (masks[i] as Mask).opacity
            @Suppress("UNCHECKED_CAST")
            (secondary as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    constructor(matcher: Matcher, input: String) {
        kind = 15
        primary = matcher
        secondary = kotlin.text.f_2(this)
        // The input is needed by next(), which runs a fresh matcher over the same text.
        this.input = input
    }

    /** Kind 15: the text the matcher searched, for the next match. */
    @JvmField
    var input: String? = null

    /**
     * Half-open range: end() is exclusive, hence until.
     */
    override val range: IntRange
        get() = (primary as Matcher).let { it.start() until it.end() }

    override val value: String
        get() = (primary as Matcher).group()

    override val groups: MatchGroupCollection
        get() = secondary as MatchGroupCollection

    @Suppress("UNCHECKED_CAST")
    override val groupValues: List<String>
        get() = groupValueList() as List<String>

    override fun next(): MatchResult? {
        val matcher = primary as Matcher
        val text = input!!
        // An empty match moves on one character, so the search does not stop in place.
        val nextIndex = matcher.end() + if (matcher.end() == matcher.start()) 1 else 0
        // An index equal to the length is still searched, which lets an empty match at the very
        // end be found.
        if (nextIndex > text.length) return null
        // A fresh Matcher is used so that this result's matcher state stays unchanged.
        val nextMatcher = matcher.pattern().matcher(text)
        return if (nextMatcher.find(nextIndex)) HttpConnection(nextMatcher, text) else null
    }

    override fun start(): Int = (primary as Matcher).start()

    override fun start(group: Int): Int = (primary as Matcher).start(group)

    override fun end(): Int = (primary as Matcher).end()

    override fun end(group: Int): Int = (primary as Matcher).end(group)

    override fun group(): String = (primary as Matcher).group()

    override fun group(group: Int): String? = (primary as Matcher).group(group)

    override fun groupCount(): Int = (primary as Matcher).groupCount()

    /**
     * Built on first use and cached in tertiary, so later calls return the same object.
     */
    fun groupValueList(): List<*> {
        if (tertiary as kotlin.text.e_2? == null) {
            tertiary = kotlin.text.e_2(this)
        }
        return tertiary as kotlin.text.e_2
    }

    fun getTagsForWorkSpec(workSpecId: String?): ArrayList<String?> {
        // The query takes one bind argument; DISTINCT removes duplicate tags. A null id is passed
        // straight to bindString.
        val statement = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        statement.bindString(1, workSpecId)
        val database: RoomDatabase = primary as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        // The cursor and the acquired statement are both released in the finally block, even when
        // reading throws.
        val cursor = query(database, statement, false, null)
        try {
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0))
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Inserts multiple tags for a given [WorkSpec] identifier into storage
     */
    fun insertWorkTags(id: String, tags: Set<String>) {
        // Each tag is inserted in its own transaction, so a failure partway leaves the earlier
        // tags stored. An empty set does nothing.
        for (tag in tags) {
            val workTag = WorkTag(tag, id)
            val database: RoomDatabase = primary as WorkDatabase_Impl
            database.assertNotSuspendingTransaction()
            database.beginTransaction()
            try {
                (secondary as ListDao).insert(workTag)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    /**
     * Non-cacheable keys are recomputed on every call. For cacheable keys a null result is stored
     * but reads back as a miss, so it is computed again next time.
     */
    fun getOrComputeCached(key: Key, cache: EnumMap<Key, Int?>, function: Function<Any?, Int?>): Int? {
        val cacheable = key.isCacheable
        val source = primary as ConfigSource?
        if (!cacheable) {
            return function.apply(source)
        }
        var result = cache[key]
        if (result == null) {
            result = function.apply(source)
            cache[key] = result
        }
        return result
    }

    /**
     * Disables the back handle, removes the observer held in the ObjectRef from the activity's
     * lifecycle when secondary is a BaseActivity, then disables and clears the shared
     * pendingLoader.
     */
    fun detachLifecycleObserver(handle: OnBackPressedCallback) {
        handle.setEnabled(false)
        val observer = (tertiary as ObjectRef<*>).element as LifecycleObserver?
        if (observer != null) {
            val fragmentActivity = secondary as FragmentActivity?
            val activity: BaseActivity<*>? = if (fragmentActivity is BaseActivity<*>) fragmentActivity else null
            if (activity != null) {
                val lifecycle: Lifecycle? = activity.lifecycle
                lifecycle?.removeObserver(observer)
            }
        }
        val pending = AdUtils.pendingLoader
        pending?.setEnabled(false)
        AdUtils.pendingLoader = null
    }

    /**
     * Enables the back handle and clicks the bound layout's action button, then runs the same
     * observer removal and pendingLoader clearing as detachLifecycleObserver.
     */
    fun attachLifecycleObserver(handle: OnBackPressedCallback) {
        handle.setEnabled(true)
        (((primary as HolderSource).holder as ViewBindingHolder).getValue() as MainBinding).actionButton.performClick()
        val observer = (tertiary as ObjectRef<*>).element as LifecycleObserver?
        if (observer != null) {
            val fragmentActivity = secondary as FragmentActivity?
            val activity: BaseActivity<*>? = if (fragmentActivity is BaseActivity<*>) fragmentActivity else null
            if (activity != null) {
                val lifecycle: Lifecycle? = activity.lifecycle
                lifecycle?.removeObserver(observer)
            }
        }
        val pending = AdUtils.pendingLoader
        pending?.setEnabled(false)
        AdUtils.pendingLoader = null
    }

    /**
     * Returns the most recent Location followed by execute, stored on the shared handler.
     */
    override fun getRedirectLocation(): String? {
        return (tertiary as RedirectHandler).location
    }

    @Throws(IOException::class)
    override fun execute(): ConnectionResponse {
        // The request properties are captured before connecting so that they can be copied onto
        // each new connection opened for a redirect.
        val requestProperties = (primary as URLConnection).requestProperties
        (primary as URLConnection).connect()
        val handler = tertiary as RedirectHandler
        var code = getResponseCode()
        var redirectCount = 0
        // Redirects are followed by hand because openConnection turns off automatic following.
        while (HttpStatus.isRedirect(code)) {
            // The previous response stream is closed before the connection is replaced.
            release()
            // The counter is increased before the check: ten redirects are followed, and an
            // eleventh throws "Too many redirect requests: 11".
            if (++redirectCount > 10) {
                throw ProtocolException("Too many redirect requests: $redirectCount")
            }
            val location = (primary as URLConnection).getHeaderField("Location")
                ?: throw ProtocolException("Response code is $code but can't find Location field")
            handler.location = location
            // The new URL replaces secondary, openConnection replaces primary with a connection to
            // it, and the saved properties are passed on together with this.
            secondary = URL(handler.location)
            openConnection()
            RequestHeaders.copyRequestProperties(requestProperties, this)
            (primary as URLConnection).connect()
            code = getResponseCode()
        }
        // Returns this, so the response getters read the final connection after all redirects.
        return this
    }

    override fun addHeader(name: String?, value: String?) {
        (primary as URLConnection).addRequestProperty(name, value)
    }

    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        // The buffer is rewound first, so decoding starts at the beginning whatever the current
        // position is.
        val buffer = ByteBuffers.rewind(primary as ByteBuffer)
        return BitmapFactory.decodeStream(ByteBufferInputStream(buffer), null, options)
    }

    override fun getResponseHeaderField(name: String?): String? {
        return (primary as URLConnection).getHeaderField(name)
    }

    override fun stopGrowingBuffers() {}

    /**
     * Both views are shown only when the ObjectRef holds a value, and both are hidden otherwise;
     * onAdShow applies the same rule.
     */
    override fun onAdLoaded() {
        val value = (primary as ObjectRef<*>).element
        val hasValue = value != null
        (secondary as ViewGroup).visibility = if (hasValue) View.VISIBLE else View.GONE
        (tertiary as View).visibility = if (hasValue) View.VISIBLE else View.GONE
    }

    override fun onAdClosed() {}

    /**
     * A cue is active when start <= timeUs < end; with pairs [0,5] and [2,3], time 2 selects both
     * and time 3 selects only the first.
     */
    override fun getCues(timeUs: Long): List<Cue> {
        val cues = ArrayList<Cue>()
        val unsetLineEntries = ArrayList<WebvttCueInfo>()
        var i = 0
        while (true) {
            val entries = primary as List<*>
            if (i >= entries.size) {
                break
            }
            var index = i * 2
            val times = secondary as LongArray
            if (times[index] <= timeUs) {
                index++
                if (timeUs < times[index]) {
                    val entry = entries[i] as WebvttCueInfo
                    val cue = entry.cue
                    // This value is -Float.MAX_VALUE, the media3 marker for an unset line; such
                    // cues receive a line position below instead of keeping their own.
                    if (cue.line == -3.4028235E38f) {
                        unsetLineEntries.add(entry)
                    } else {
                        cues.add(cue)
                    }
                }
            }
            i++
        }
        // Sorted by start time, so the earliest-starting unset cue gets line -1, the next -2, and
        // so on. With line type 1, a number line, negative values count up from the bottom.
        Collections.sort(unsetLineEntries, compareBy { it.startTimeUs })
        for (j in unsetLineEntries.indices) {
            val builder = unsetLineEntries[j].cue.buildUpon()
            builder.setLine((-1 - j).toFloat(), 1)
            cues.add(builder.build())
        }
        return cues
    }

    /**
     * Reads the sorted boundary times; an index outside [0, size) fails the argument check.
     */
    override fun getEventTime(index: Int): Long {
        Assertions.checkArgument(index >= 0)
        val times = tertiary as LongArray
        Assertions.checkArgument(index < times.size)
        return times[index]
    }

    override fun getEventTimeCount(): Int {
        return (tertiary as LongArray).size
    }

    /**
     * With inclusive false, this returns the first time strictly greater than timeUs. For times
     * [0,2,3,5], time 2 gives index 2 and time 5 gives 4, which is past the end, so -1 is
     * returned.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val times = tertiary as LongArray
        val index = Util.binarySearchCeil(times, timeUs, false, false)
        return if (index >= times.size) -1 else index
    }

    @Throws(ProtocolException::class)
    override fun setHeadRequestMethod(): Boolean {
        val connection = primary as URLConnection?
        if (connection is HttpURLConnection) {
            connection.requestMethod = "HEAD"
            return true
        }
        return false
    }

    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        // Each parser in secondary is tried in order, and the first result that is not -1 wins. A
        // null buffer or no answer from any parser gives -1.
        val buffer = ByteBuffers.rewind(primary as ByteBuffer)
        val pool = tertiary as BytePool?
        if (buffer != null) {
            val parsers = secondary as ArrayList<*>
            val size = parsers.size
            for (i in 0 until size) {
                val parser = parsers[i] as ImageHeaderReader
                val orientation = try {
                    parser.getOrientation(buffer, pool!!)
                } finally {
                    (buffer as Buffer).position(0)
                }
                if (orientation != -1) {
                    return orientation
                }
            }
            return -1
        }
        return -1
    }

    @Throws(IOException::class)
    override fun getInputStream(): InputStream? {
        return (primary as URLConnection).getInputStream()
    }

    override fun getRequestProperties(): Map<*, *> {
        return (primary as URLConnection).requestProperties
    }

    override fun getResponseHeaderFields(): Map<*, *> {
        return (primary as URLConnection).headerFields
    }

    /**
     * Forwards the event to the wrapped listener first, then reports it with the ad unit and the
     * string held in tertiary; the other ad callbacks follow the same order.
     */
    override fun onAdDisplayed(ad: AdInfo) {
        (primary as AdEventListener).onAdDisplayed(ad)
        AdReporter.reportDisplayed(secondary as AdUnit, tertiary as String, ad)
    }

    @Throws(IOException::class)
    override fun getResponseCode(): Int {
        val connection = primary as URLConnection?
        if (connection is HttpURLConnection) {
            return connection.responseCode
        }
        return 0
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType {
        val buffer = ByteBuffers.rewind(primary as ByteBuffer)
        return CommonUtils.getImageType(secondary as ArrayList<*>, buffer)
    }

    override fun onAdShow() {
        val value = (primary as ObjectRef<*>).element
        val hasValue = value != null
        (secondary as ViewGroup).visibility = if (hasValue) View.VISIBLE else View.GONE
        (tertiary as View).visibility = if (hasValue) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {}

    /**
     * A cancellation fails the completer with a RequestCancelledException that names tertiary.
     * checkState requires setException to return true; otherwise an IllegalStateException is
     * thrown. Any other error completes the completer with null.
     */
    override fun onFailure(e: Throwable) {
        val cancelled = e is CancellationException
        val completer = secondary as ResultCompleter
        if (cancelled) {
            Preconditions.checkState(completer.setException(RequestCancelledException("${tertiary as String?} cancelled.", e)), null)
        } else {
            completer.set(null)
        }
    }

    override fun onSuccess(result: Any?) {
        // Passes the source future's outcome to the completer, using a direct executor so no
        // thread hop happens.
        FutureUtils.propagate(true, primary as FutureSource, secondary as ResultCompleter, DirectExecutors.direct())
    }

    override fun onAdClicked(ad: AdInfo) {
        (primary as AdEventListener).onAdClicked(ad)
        AdReporter.reportClicked(secondary as AdUnit, tertiary as String, ad)
    }

    override fun onAdDisplayFailed(ad: AdInfo, error: Response) {
        (primary as AdEventListener).onAdDisplayFailed(ad, error)
        val inactive = if (!AdSession.active) 1 else 0
        AdReporter.reportDisplayFailed(secondary as AdUnit, tertiary as String, ad, error, inactive)
    }

    fun requestDeviceId(callback: DeviceIdCallback) {
        val context = primary as Context
        try {
            // Probes whether the service package is installed; a failure is only printed and the
            // bind is still attempted.
            context.packageManager.getPackageInfo("com.samsung.android.deviceidservice", 0)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val intent = Intent()
        intent.setClassName("com.samsung.android.deviceidservice",
            "com.samsung.android.deviceidservice.DeviceIdService")
        val message: String?
        if (context.bindService(intent, tertiary as ServiceConnectionImpl, Context.BIND_AUTO_CREATE)) {
            try {
                // take() blocks the calling thread until an element arrives in the queue, and that
                // element is used as the service binder.
                val service = (secondary as LinkedBlockingQueue<*>).take() as IBinder
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                var deviceId: String?
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService")
                    // A transaction with code 1 and the interface token written first.
                    // readException rethrows any error the service reported, which then results in
                    // a null id.
                    service.transact(1, data, reply, 0)
                    reply.readException()
                    deviceId = reply.readString()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    deviceId = null
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                // A transaction error still counts as a result, with a null id; onError is reached
                // only when the bind fails or waiting on the queue throws.
                callback.onResult(false, deviceId)
                return
            } catch (e: Throwable) {
                e.printStackTrace()
                message = e.message
            } finally {
                // The service is unbound in the finally block, whether the result was delivered or
                // an error occurred.
                context.unbindService(tertiary as ServiceConnectionImpl)
            }
        } else {
            message = "Service unbind."
        }
        callback.onError(message)
    }

    /**
     * Closes the current response stream and ignores an IOException, so execute can continue to
     * the next redirect.
     */
    override fun release() {
        try {
            val inputStream = (primary as URLConnection).getInputStream()
            inputStream?.close()
        } catch (e: IOException) {
            // The stream is released on a best-effort basis
        }
    }

    override fun onAdHidden(ad: AdInfo) {
        (primary as AdEventListener).onAdHidden(ad)
    }

    /**
     * Every animator added gets the same shared listener from tertiary; the item list keeps them
     * in order of addition.
     */
    fun addColorAnimator(states: IntArray, animator: ValueAnimator) {
        val item = ColorAnimatorItem(25, states, animator)
        animator.addListener(tertiary as AnimatorListener)
        @Suppress("UNCHECKED_CAST")
        (primary as ArrayList<Any?>).add(item)
    }

    override fun toString(): String {
        when (kind) {
            // Prints the name followed by the node values, comma-separated inside braces; for
            // example a name of "T" with values 1 and "x" gives "T{1, x}".
            4 -> {
                val builder = StringBuilder(32)
                builder.append(primary as String?)
                builder.append('{')
                var node = (secondary as Node).next as Node?
                var separator = ""
                while (node != null) {
                    val value = node.value
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        // Strip the brackets of the wrapping array
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    node = node.next as Node?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Opens a new instrumented connection to the current URL without following redirects.
     */
    @Throws(IOException::class)
    fun openConnection() {
        Objects.toString(secondary as URL?)
        // The connection is wrapped by Firebase Performance instrumentation before it is stored in
        // primary.
        val connection = FirebasePerfUrlConnection.instrument((secondary as URL).openConnection()) as URLConnection
        primary = connection
        if (connection is HttpURLConnection) {
            // Automatic redirect following is turned off so that execute sees each redirect status
            // and applies its own limit.
            connection.instanceFollowRedirects = false
        }
    }

    override fun onAdLoadFailed(ad: AdInfo, code: Int) {
        (primary as AdEventListener).onAdLoadFailed(ad, code)
    }

    @Throws(IOException::class)
    fun fetchResponse(): Response {
        // Checked before any network work starts.
        ThreadChecks.checkBackgroundThread()
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        val responseCode = try {
            // The parameters are encoded into the query string (see appendQuery) before the URL is
            // opened.
            val url = appendQuery(primary as String, secondary as HashMap<*, *>)
            Log.isLoggable("FirebaseCrashlytics", 2)
            val opened = URL(url).openConnection() as HttpsURLConnection
            connection = opened
            // Read and connect timeouts are both 10,000 ms.
            opened.readTimeout = 10000
            opened.connectTimeout = 10000
            opened.requestMethod = "GET"
            for (entry in (tertiary as HashMap<*, *>).entries) {
                opened.addRequestProperty(entry.key as String?, entry.value as String?)
            }
            opened.connect()
            val code = opened.responseCode
            // HttpURLConnection throws when reading the stream of an error status, so such
            // responses leave through the catch block instead of returning a Response.
            stream = opened.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                // The body is read as UTF-8 in chunks of 8192 characters until end of stream; if
                // the stream is null, the body stays null.
                val buffer = CharArray(8192)
                val out = StringBuilder()
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    out.append(buffer, 0, read)
                }
                body = out.toString()
            }
            code
        } catch (e: Throwable) {
            // On any failure the stream is closed and the connection is disconnected before the
            // error is rethrown; the success path below does the same cleanup.
            stream?.close()
            connection?.disconnect()
            throw e
        }
        stream?.close()
        connection?.disconnect()
        return Response(responseCode, body)
    }

    override fun onAdRevenuePaid(revenue: Double, ad: AdInfo) {
        (primary as AdEventListener).onAdRevenuePaid(revenue, ad)
    }

    companion object {

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun appendQuery(url: String, params: HashMap<*, *>): String {
            val builder = StringBuilder()
            val iterator = params.entries.iterator()
            if (!iterator.hasNext()) {
                return url
            }
            val first = iterator.next()
            builder.append(first.key as String?)
            builder.append("=")
            builder.append(if (first.value != null) URLEncoder.encode(first.value as String, "UTF-8") else "")
            while (iterator.hasNext()) {
                val entry = iterator.next()
                builder.append("&")
                builder.append(entry.key as String?)
                builder.append("=")
                builder.append(if (entry.value != null) URLEncoder.encode(entry.value as String, "UTF-8") else "")
            }
            val query = builder.toString()
            if (query.isEmpty()) {
                return url
            }
            if (url.contains("?")) {
                // Joins onto an existing query: "u?a=1" plus {q: "x y"} gives "u?a=1&q=x+y", while
                // a URL already ending in "&" gets no second one.
                return url + if (!url.endsWith("&")) "&$query" else query
            }
            // When the URL has no query, one is started: "u" plus {q: "x y"} gives "u?q=x+y".
            return "$url?$query"
        }
    }
}
