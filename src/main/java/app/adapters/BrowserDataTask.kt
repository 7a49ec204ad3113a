/*
 * Keeps, in one object, the state for several unrelated jobs: track rows written and read through
 * the database, a decoder for bitmap subtitles, a coroutine scope with a message channel, an event
 * send that waits for a reply, and plain holders for work lists, an application context and ad bid
 * data. The four loosely typed fields are cast back to whatever the chosen constructor stored, so
 * each method works only on an instance of the matching kind: the track methods need kind 0, parse
 * kind 3, and the event methods kind 4. parse keeps a CueBuilder and a lazily made Inflater
 * between calls. sendEventAndWait publishes a latch, and onEvent counts it down.
 */
package app.adapters

import analytics.AnalyticsLogger
import analytics.AnalyticsReceiver
import android.app.Application
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import app.ads3.AdConfig
import app.ads3.AdRequestInfo
import app.ads3.BidResponse
import app.ads3.BidResponseParser
import app.task.CompletionCallback
import app.task.CompletionHandler
import app.task.MessageConsumer
import channels.Channels
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import common.MediaUtil
import common.ParsableBytes
import common.ResultConsumer
import config.DefaultConfig
import coroutines.AttributeParser
import coroutines.CoroutineScope
import coroutines.JobKey
import events.MessageCounter
import events.OriginEventLogger
import pgs.CueBuilder
import subtitle.SubtitleParser
import subtitle.TimedCues
import text.SubtitleCue
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.Inflater
import kotlin.math.min

// One class serving several roles; `kind` records which constructor built it
// and therefore what the other fields hold.
class BrowserDataTask : SubtitleParser, AnalyticsReceiver, AnalyticsLogger {

    /**
     * Fixed per constructor: 0 database track rows, 1 coroutine scope, 2 work lists, 3 subtitle
     * decoder, 4 event sender, 5 application context, 6 ad bid. The methods cast the fields below
     * according to it.
     */
    val kind : Int
    /**
     * What it holds depends on kind: the database, the input reader, the id list, the scope, the
     * event logger, the context or the bid response.
     */
    val store : Any?
    var helper : Any? = null
    /**
     * For kind 3 it is the CueBuilder that carries decoding state across sections, and for kind 4
     * the lock object of sendEventAndWait.
     */
    var buffer : Any? = null
    /**
     * Replaced after construction in two cases: parse stores its Inflater here on first use, and
     * sendEventAndWait puts a fresh latch here for each send and sets it back to null afterwards.
     */
    var latch : Any? = null

    constructor(db: BrowserDB_Impl) {
        kind = 0
        store = db
        helper = RecordDeleter(0)
        buffer = RecordUpdater(0)
        latch = RecordUpdater(1)
    }

    /**
     * Kind 3 gets one reader for the incoming bytes, one for the inflated copy, and the
     * CueBuilder. The Inflater is added later by parse.
     */
    constructor() {
        kind = 3
        store = ParsableBytes()
        helper = ParsableBytes()
        buffer = CueBuilder()
    }

    constructor(
        ids: ArrayList<*>,
        uniqueWorkNames: ArrayList<*>,
        tags: ArrayList<*>,
        states: ArrayList<*>) {
        kind = 2
        store = ids
        helper = uniqueWorkNames
        buffer = tags
        latch = states
    }

    /**
     * Kind 1: if the scope's context holds a job under JobKey.instance, a CompletionCallback that
     * carries this instance is registered on it. Without a job, nothing is registered.
     */
    constructor(
        scope: CoroutineScope,
        onComplete: CompletionHandler,
        consumeMessage: MessageConsumer
    ) {
        kind = 1
        store = scope
        helper = consumeMessage
        buffer = Channels.create(Int.MAX_VALUE)
        latch = MessageCounter(2)
        val job: AttributeParser? =
            scope.coroutineContext.get(JobKey.instance) as AttributeParser?
        job?.invokeOnCompletion(CompletionCallback(0, onComplete, this))
    }
    constructor(application: Application) {
        kind = 5
        store = application.applicationContext
        buffer = DefaultConfig.instance
    }
    /**
     * Kind 4: buffer is a fresh object used only as the lock in sendEventAndWait, and unit is the
     * time unit of its 500-step wait.
     */
    constructor(
        logger: OriginEventLogger,
        unit: TimeUnit) {
        kind = 4
        buffer = Any()
        store = logger
        helper = unit
    }
    constructor(
        response: BidResponse,
        parser: BidResponseParser,
        requestInfo : AdRequestInfo,
        config : AdConfig) {
        kind = 6
        store = response
        helper = parser
        buffer = requestInfo
        latch = config
    }

    /**
     * Needs a kind 0 instance, or the cast throws. It passes operation code 0 with the flag pair
     * false, true; updateItem and removeItem use the same pair with codes 2 and 1.
     */
    fun insertItem(item: TrackItem) {
        val db: BrowserDB_Impl = store as BrowserDB_Impl
        com.bumptech.glide.c_2.C(db, false, true, TrackOperation(this, item, 0))
    }

    /**
     * Decodes one sample of bitmap subtitles. The bytes are read as sections, each a type byte, a
     * two-byte length and a body, and each complete picture becomes a cue. All cues found go to
     * output in one TimedCues. Needs a kind 3 instance.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, output: ResultConsumer) {
        val input: ParsableBytes = store as ParsableBytes
        // The limit is set to offset+length before the position moves to offset, so the reader
        // sees only the given window.
        input.reset(data, offset + length)
        input.setPosition(offset)
        if (latch == null) {
            latch = Inflater()
        }
        val inflater: Inflater = latch as Inflater
        // 0x78 marks a zlib-compressed payload
        if (input.bytesLeft() > 0 && input.peekUnsignedByte() == 120) {
            val inflated: ParsableBytes = helper as ParsableBytes
            // If inflating fails, decoding goes on over the raw bytes.
            if (MediaUtil.inflate(input, inflated, inflater)) {
                input.reset(inflated.data, inflated.limit)
            }
        }
        val builder: CueBuilder = buffer as CueBuilder
        // Clears whatever a previous call left, so a picture never spans two calls.
        builder.planeWidth = 0
        builder.planeHeight = 0
        builder.bitmapX = 0
        builder.bitmapY = 0
        builder.bitmapWidth = 0
        builder.bitmapHeight = 0
        builder.bitmapData.resize(0)
        builder.colorsSet = false
        val cues = ArrayList<SubtitleCue>()
        while (input.bytesLeft() >= 3) {
            val limit: Int = input.limit
            val sectionType: Int = input.readUnsignedByte()
            val sectionLength: Int = input.readUnsignedShort()
            // The position just after this section's body, used to skip bytes left unread and
            // sections of unknown type.
            val nextSection: Int = sectionLength + input.position
            var cue: SubtitleCue? = null
            // A section that claims more bytes than remain moves the reader to the limit, which
            // ends the loop and drops that section.
            if (nextSection > limit) {
                input.setPosition(limit)
            } else {
                if (sectionType != 128) {
                    when (sectionType) {
                        // palette entries: index, Y, Cr, Cb, alpha
                        20 -> run {
                            // The body is two bytes followed by five-byte entries, so its length
                            // must be 2 more than a multiple of 5. For example, a length of 12
                            // gives 12 / 5 = 2 entries.
                            if (sectionLength % 5 != 2) return@run
                            input.skipBytes(2)
                            // Palette indexes that this section does not list stay 0, which is
                            // fully transparent.
                            Arrays.fill(builder.colors, 0)
                            val entryCount = sectionLength / 5
                            var entry = 0
                            while (entry < entryCount) {
                                val colorIndex: Int = input.readUnsignedByte()
                                val luma: Int = input.readUnsignedByte()
                                val chromaRed: Int = input.readUnsignedByte()
                                val chromaBlue: Int = input.readUnsignedByte()
                                val alpha: Int = input.readUnsignedByte()
                                // Each channel is converted from YCrCb and clamped to 0..255. For
                                // example, Y 100, Cr 200 and Cb 128 give cr 72 and cb 0, so red is
                                // 100 + 1.402·72 = 200, green is 100 − 0.71414·72 = 48 and blue is
                                // 100; with alpha 255 the entry is 0xFFC83064.
                                val y = luma.toDouble()
                                val cr = (chromaRed - 128).toDouble()
                                val cb = (chromaBlue - 128).toDouble()
                                builder.colors[colorIndex] = alpha shl 24 or (MediaUtil.clamp((y + 1.402 * cr).toInt(), 0, 255) shl 16) or (MediaUtil.clamp(
                                    (y - cb * 0.34414 - cr * 0.71414).toInt(),
                                    0,
                                    255
                                ) shl 8) or MediaUtil.clamp((y + cb * 1.772).toInt(), 0, 255)
                                entry++
                            }
                            builder.colorsSet = true
                        }
                        // bitmap data, possibly split over several sections
                        21 -> run {
                            // The body is three skipped bytes and a flag byte. If the flag's top
                            // bit is set, a 24-bit length, the width and the height follow; pixel
                            // bytes come last.
                            if (sectionLength < 4) return@run
                            input.skipBytes(3)
                            var remaining: Int = sectionLength - 4
                            if ((input.readUnsignedByte() and 128) != 0) {
                                if (remaining < 7) return@run
                                // The length counts the four width and height bytes, so the pixel
                                // buffer gets dataLength − 4 bytes.
                                val dataLength: Int = input.readUnsignedInt24()
                                if (dataLength < 4) return@run
                                builder.bitmapWidth = input.readUnsignedShort()
                                builder.bitmapHeight = input.readUnsignedShort()
                                builder.bitmapData.resize(dataLength - 4)
                                remaining = sectionLength - 11
                            }
                            val bitmapData: ParsableBytes = builder.bitmapData
                            // Copying resumes at the buffer's position and stops once the buffer
                            // is full. For example, a 100-byte first section with length 204 fills
                            // 89 of 200 bytes, and a 115-byte follow-up adds the remaining 111.
                            val position: Int = bitmapData.position
                            val dataLimit: Int = bitmapData.limit
                            if (position < dataLimit && remaining > 0) {
                                val count: Int = min(remaining, dataLimit - position)
                                input.readBytes(bitmapData.data, position, count)
                                bitmapData.setPosition(position + count)
                            }
                        }
                        // plane size and bitmap position
                        22 -> run {
                            // The section needs 19 bytes: plane width and height (4), 11 skipped
                            // bytes, then bitmap x and y (4).
                            if (sectionLength < 19) return@run
                            builder.planeWidth = input.readUnsignedShort()
                            builder.planeHeight = input.readUnsignedShort()
                            input.skipBytes(11)
                            builder.bitmapX = input.readUnsignedShort()
                            builder.bitmapY = input.readUnsignedShort()
                        }
                    }
                } else if (builder.planeWidth != 0 && builder.planeHeight != 0 && builder.bitmapWidth != 0 && builder.bitmapHeight != 0 && builder.bitmapData.limit != 0 && builder.bitmapData.position == builder.bitmapData.limit && builder.colorsSet) {
                    builder.bitmapData.setPosition(0)
                    val pixels =
                        IntArray(builder.bitmapWidth * builder.bitmapHeight)
                    var pixel = 0
                    // A nonzero byte is one pixel of that palette color. A zero byte starts a run,
                    // and the byte after it holds the run's flags.
                    while (pixel < pixels.size) {
                        val colorIndex: Int = builder.bitmapData.readUnsignedByte()
                        if (colorIndex != 0) {
                            pixels[pixel] = builder.colors[colorIndex]
                            pixel++
                        } else {
                            // run-length encoded span
                            val runFlags: Int = builder.bitmapData.readUnsignedByte()
                            // A zero flags byte writes no pixels. Bit 64 selects a 14-bit length
                            // (six bits plus the next byte) over a six-bit one, and bit 128 reads
                            // a color index instead of using color 0. For example, 0xC1 followed
                            // by 0x00 and 0x05 gives 256 pixels of color 5.
                            if (runFlags != 0) {
                                val runLength: Int
                                val runColor: Int
                                if ((runFlags and 64) == 0) {
                                    runLength = runFlags and 63
                                } else {
                                    runLength = ((runFlags and 63) shl 8) or builder.bitmapData.readUnsignedByte()
                                }
                                if ((runFlags and 128) == 0) {
                                    runColor = builder.colors[0]
                                } else {
                                    runColor = builder.colors[builder.bitmapData.readUnsignedByte()]
                                }
                                // Runs are cut at the picture's end, so a long run cannot write
                                // past the pixel array.
                                val runEnd: Int = min(pixel + runLength, pixels.size)
                                Arrays.fill(pixels, pixel, runEnd, runColor)
                                pixel = runEnd
                            }
                        }
                    }
                    val bitmap = Bitmap.createBitmap(pixels, builder.bitmapWidth, builder.bitmapHeight, Bitmap.Config.ARGB_8888)
                    val bitmapX: Int = builder.bitmapX
                    val planeWidth: Int = builder.planeWidth
                    val bitmapY: Int = builder.bitmapY
                    val planeHeight: Int = builder.planeHeight
                    // Position and size are given as fractions of the plane. For example, x 480 on
                    // a 1920-wide plane gives 0.25.
                    cue = SubtitleCue(
                        null, null, null, bitmap, bitmapY.toFloat() / planeHeight,
                        0, 0, bitmapX.toFloat() / planeWidth, 0, Int.MIN_VALUE,
                        -3.4028235E38f, builder.bitmapWidth / planeWidth.toFloat(), builder.bitmapHeight / planeHeight.toFloat(),
                        false, -16777216, Int.MIN_VALUE, 0.0f, 0
                    )
                    // The state is cleared after each cue, so the next picture starts empty.
                    builder.planeWidth = 0
                    builder.planeHeight = 0
                    builder.bitmapX = 0
                    builder.bitmapY = 0
                    builder.bitmapWidth = 0
                    builder.bitmapHeight = 0
                    builder.bitmapData.resize(0)
                    builder.colorsSet = false
                } else {
                    builder.planeWidth = 0
                    builder.planeHeight = 0
                    builder.bitmapX = 0
                    builder.bitmapY = 0
                    builder.bitmapWidth = 0
                    builder.bitmapHeight = 0
                    builder.bitmapData.resize(0)
                    builder.colorsSet = false
                }
                input.setPosition(nextSection)
            }
            if (cue != null) {
                cues.add(cue)
            }
        }
        // All cues from this call share one TimedCues, and an empty list is passed on as well.
        output.accept(TimedCues(cues, -9223372036854775807L, -9223372036854775807L))
    }

    /**
     * Needs kind 0. It looks the row up by path and display name through an ItemQuery with code 1
     * and the flags true, false; a null result is returned as null.
     */
    fun findItem(dataPath : String, displayName
    : String): TrackItem? {
        val db: BrowserDB_Impl = this.store as BrowserDB_Impl
        val value = com.bumptech.glide.c_2.C(db, true,
            false,
        ItemQuery(dataPath, displayName, 1))
        return value as TrackItem?
    }

    fun updateItem(item: TrackItem) {
        val db: BrowserDB_Impl = store as BrowserDB_Impl
        com.bumptech.glide.c_2.C(db, false, true, TrackOperation(this, item, 2))
    }

    fun removeItem(item: TrackItem) {
        val db: BrowserDB_Impl = store as BrowserDB_Impl
        com.bumptech.glide.c_2.C(db, false, true, TrackOperation(this, item, 1))
    }

    /**
     * Counts down only while a send is waiting, because latch is null at other times, and only for
     * the event name "_ae".
     */
    override fun onEvent(name: String, bundle: Bundle) {
        val waiting: CountDownLatch? = latch as CountDownLatch?
        if (waiting == null) {
            return
        }
        if (name == "_ae") {
            waiting.countDown()
        }
    }

    /**
     * Holding the buffer lock means only one send waits at a time. The latch is created before
     * logEvent, so an onEvent that arrives during the log call still releases it. The wait ends on
     * that count-down or after 500 units of helper, and an interrupt ends it the same way.
     * Clearing the latch afterwards makes onEvent ignore later events.
     */
    override fun sendEventAndWait(bundle: Bundle) {
        synchronized(buffer!!) {
            Objects.toString(bundle)
            Log.isLoggable("FirebaseCrashlytics", 2)
            latch = CountDownLatch(1)
            (store as OriginEventLogger).logEvent(bundle)
            Log.isLoggable("FirebaseCrashlytics", 2)
            // onEvent releases the latch when "_ae" arrives
            try {
                if ((latch as CountDownLatch).await(
                        500,
                        helper as TimeUnit)
                ) {
                    Log.isLoggable("FirebaseCrashlytics", 2)
                }
            } catch (exc: InterruptedException) {
            }
            latch = null
        }
    }

    /**
     * Kind 6 instances print as an empty string; every other kind uses the default.
     */
    override fun toString(): String {
        if (kind == 6) {
            return ""
        } else return super.toString()
    }
}
