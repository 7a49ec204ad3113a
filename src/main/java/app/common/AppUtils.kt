/*
 * Collects static helpers in a companion object: shared mutable fields, a bridge from a Play
 * Services Task to a coroutine result, a byte range check, statement closing that keeps the first
 * error, a screen-on query, a decoder for a binary mesh format read with media3 parsers,
 * texture-matrix tweaks, a cached AudioManager lookup and small UI and HTTP helpers. Decoding runs
 * in two stages: parseWaveformChunks unwraps the container and walks size-prefixed atoms, and
 * decodeChunk reads each matching payload byte-wise, then bit-wise, from the same buffer. The
 * companion vars are shared process-wide, and only getAudioManager is synchronized.
 */
package app.common

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.AudioManager
import android.opengl.Matrix
import android.os.Looper
import android.os.PowerManager
import com.peldevo.web.smart.browser.ui.news.TodayHistoryDetailActivity
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import java.util.zip.Inflater
import kotlin.math.ceil
import kotlin.math.ln
import app.ads3.AdManager2
import app.ads3.MintegralBidder
import app.tasks.AudioManagerLoader
import app.waveform.WaveformChunk
import com.peldevo.web.smart.browser.BaseApplication
import app.crash.ErrorReporter
import androidx.media3.common.util.ParsableBitArray
import app.taskawait.TaskCompletionHandler
import app.media.BackgroundExecutors
import androidx.media3.common.util.ConditionVariable
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import app.projection.WaveformResult
import androidx.sqlite.SQLiteStatement
import app.executors.DirectExecutors

abstract class AppUtils {
    companion object {
        var index: Int = 0
        var scaleY: Float = 1f
        var scaleX: Float = 1f
        var count: Int = 0
        var mode: Int = 1
        var label: String? = null
        var items: List<*>? = null
        var entries: List<*>? = null
        var audioManager: AudioManager? = null

        /**
         * Returns the adapter registered under key 14 only when it is a MintegralBidder; an absent
         * entry or one of another type gives null.
         */
        fun getCachedSession(): MintegralBidder? {
            return AdManager2.instance.getAdapter(14) as? MintegralBidder
        }

        @Throws(
            CancellationException::class
        )
        /**
         * A task that has already finished is settled at once: its exception wins over
         * cancellation, and only a successful task returns its result. An unfinished task suspends
         * the caller after registering a TaskCompletionHandler that wraps the continuation, run on
         * DirectExecutors.direct.
         */
        suspend fun awaitTaskResult(task: Task<*>): Any? {
            if (task.isComplete) {
                val e = task.exception
                if (e != null) {
                    throw e
                } else if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                } else {
                    return task.result
                }
            } else {
                return suspendCancellableCoroutine { cont: CancellableContinuation<Any?> ->
                    (task as Task<Any?>).addOnCompleteListener(
                        DirectExecutors.direct,
                        TaskCompletionHandler(cont)
                    )
                }
            }
        }

        fun toByteExact(value: Long): Byte {
            // Accepts only 0..255, because the shift by 8 must leave zero: 255 passes, while 256
            // (shr 8 = 1) and -1 (shr 8 = -1) throw IllegalArgumentException. The byte keeps the
            // bit pattern, so 200 comes back as -56.
            require(value shr 8 == 0L) { "out of range: $value" }
            return value.toByte()
        }

        /**
         * With no pending error, a failure from close propagates; with one, the close failure is
         * attached to e as suppressed so the original error is kept. A null statement is ignored.
         */
        fun closeWithSuppressed(c: SQLiteStatement?, e: Throwable?) {
            if (c != null) {
                if (e == null) {
                    c.close()
                } else {
                    try {
                        c.close()
                    } catch (t: Throwable) {
                        e.addSuppressed(t)
                    }
                }
            }
        }

        @Suppress("deprecation")
        fun isScreenOn2(): Boolean {
            // Any failure, including a failed cast of the service, is printed and reported as
            // false.
            return try {
                val powerManager = BaseApplication.context()
                    .getSystemService(Context.POWER_SERVICE) as PowerManager
                powerManager.isScreenOn
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
        }

        /**
         * Input whose first byte is not zero is rejected; seven more header bytes are then skipped
         * to reach the 32-bit tag that selects stored or raw-deflate data (Inflater(true) expects
         * no zlib header). Any unknown tag or bad atom gives null, never a partial list.
         */
        fun parseWaveformChunks(reader: ParsableByteArray): ArrayList<WaveformResult>? {
            if (reader.readUnsignedByte() != 0) return null
            reader.skipBytes(7)

            val magic = reader.readInt()
            val data: ParsableByteArray
            if (magic == 1918990112) { // "raw "
                data = reader
            } else if (magic == 1684433976) { // "dfl8" → compressed
                val compressed = ParsableByteArray()
                val inflater = Inflater(true)
                try {
                    if (!Util.inflate(reader, compressed, inflater)) return null
                } finally {
                    // Ending the inflater in finally frees its native memory even when inflating
                    // fails or returns early.
                    inflater.end()
                }
                data = compressed
            } else {
                return null
            }

            val chunks = ArrayList<WaveformResult>()
            var bPos = data.position
            val bLim = data.limit()
            // Atoms are laid out as [size][type][payload], with size counted from the atom's
            // start. A size of zero or less, or one that runs past the limit, aborts the parse, so
            // the loop can neither stall nor overrun. Example: an atom at 8 with size 24 ends at
            // 32, where the next one is read.
            while (bPos < bLim) {
                val atomSize = data.readInt()
                val atomEnd = bPos + atomSize
                if (atomEnd <= bPos || atomEnd > bLim) return null
                val fourCC = data.readInt()
                if (fourCC == 1835365224) { // "mesh"
                    val e = decodeChunk(data)
                    if (e == null) return null
                    chunks.add(e)
                    // The position is reset because decodeChunk finishes on a separate bit reader,
                    // leaving data's byte position short of the atom's end.
                    data.setPosition(atomEnd)
                } else {
                    data.setPosition(atomEnd)
                }
                bPos = atomEnd
            }
            return chunks
        }

        /**
         * Reads a float table, then coordinateCount records of five floats chosen from it by
         * delta-coded indices, then meshCount meshes whose vertices pick records. Each record's
         * first three floats become a position and its last two a texture coordinate.
         */
        private fun decodeChunk(data: ParsableByteArray): WaveformResult? {
            val vertexCount = data.readInt()
            if (vertexCount < 0 || vertexCount > 10000) return null

            val vertices = FloatArray(vertexCount)
            for (i1 in 0 until vertexCount) {
                vertices[i1] = java.lang.Float.intBitsToFloat(data.readInt())
            }

            val coordinateCount = data.readInt()
            if (coordinateCount < 0 || coordinateCount > 32000) return null

            // Bits per index are ceil(log2(2 * vertexCount)), which leaves room for the zigzag
            // sign bit: 100 vertices give ceil(log2 200) = 8 bits.
            val vertexBits = ceil(ln(vertexCount * 2.0) / ln(2.0)).toInt()
            // The bit reader shares data's backing array and starts at data's current byte
            // position, converted to bits.
            val reader = ParsableBitArray(data.data, data.data.size)
            reader.setPosition(data.position * 8)

            val raw = FloatArray(coordinateCount * 5)
            val lastIndices = IntArray(5)
            var rawIndex = 0

            for (i1 in 0 until coordinateCount) {
                for (i2 in 0 until 5) {
                    // Each of the five slots keeps its own running index. The zigzag value decodes
                    // as 0→0, 1→-1, 2→1, 3→-2 and is added to that slot's previous index: a
                    // previous 10 with zigzag 5 (→ -3) gives 7.
                    val idx = lastIndices[i2] + run {
                        val zigzag = reader.readBits(vertexBits)
                        (zigzag shr 1) xor -(zigzag and 1)
                    }
                    if (idx >= vertexCount || idx < 0) return null
                    raw[rawIndex++] = vertices[idx]
                    lastIndices[i2] = idx
                }
            }

            // Rounds up to a byte boundary before the mesh section, e.g. bit 83 becomes 88.
            reader.setPosition((reader.getPosition() + 7) and 7.inv())

            val meshCount = reader.readBits(32)
            // Each mesh header takes at least 48 bits (type, flags, size)
            val remainingBits = data.limit().toLong() * 8 - reader.getPosition()
            // Caps meshCount by what the remaining bits could hold, so a corrupt count can't
            // allocate a huge array: 960 bits allow at most 20 meshes.
            if (meshCount < 0 || meshCount > remainingBits / 48) return null
            val result = arrayOfNulls<WaveformChunk>(meshCount)
            var chunkIndex = 0

            for (i1 in 0 until meshCount) {
                val itemType = reader.readBits(8)
                val flags = reader.readBits(8)
                val size = reader.readBits(32)
                if (size < 0 || size > 128000) return null

                val indexBits = ceil(ln(coordinateCount * 2.0) / ln(2.0)).toInt()
                val positions = FloatArray(size * 3)
                val textureCoord = FloatArray(size * 2)
                // Unlike the record indices, a mesh's running index restarts at 0 for each mesh.
                var lastIndex = 0

                for (i2 in 0 until size) {
                    val idx1 = lastIndex + run {
                        val zigzag1 = reader.readBits(indexBits)
                        (zigzag1 shr 1) xor -(zigzag1 and 1)
                    }
                    if (idx1 < 0 || idx1 >= coordinateCount) return null

                    // Record 3 starts at float 15: floats 15–17 fill the position and 18–19 the
                    // texture coordinate.
                    val srcIdx = idx1 * 5
                    val dstIdx = i2 * 3
                    positions[dstIdx] = raw[srcIdx]
                    positions[dstIdx + 1] = raw[srcIdx + 1]
                    positions[dstIdx + 2] = raw[srcIdx + 2]

                    val attrIdx = idx1 * 5
                    val texIdx = i2 * 2
                    textureCoord[texIdx] = raw[attrIdx + 3]
                    textureCoord[texIdx + 1] = raw[attrIdx + 4]
                    lastIndex = idx1
                }

                result[chunkIndex] = WaveformChunk(itemType, positions, textureCoord, flags)
                chunkIndex++
            }

            return WaveformResult(result)
        }

        /**
         * Rotates a 4x4 matrix in place about the point (0.5, 0.5) around the z axis, by the given
         * degrees. The array needs at least 16 floats.
         */
        fun rotateTexCoords(texCoords: FloatArray, rotation: Float) {
            Matrix.translateM(texCoords, 0, 0.5f, 0.5f, 0.0f)
            Matrix.rotateM(texCoords, 0, rotation, 0.0f, 0.0f, 1.0f)
            Matrix.translateM(texCoords, 0, -0.5f, -0.5f, 0.0f)
        }

        /**
         * Mirrors v about 0.5 in place, so v becomes 1 - v: (v - 0.5) * -1 + 0.5.
         */
        fun flipTexCoords(texCoords: FloatArray) {
            Matrix.translateM(texCoords, 0, 0.0f, 0.5f, 0.0f)
            Matrix.scaleM(texCoords, 0, 1.0f, -1.0f, 1.0f)
            Matrix.translateM(texCoords, 0, -0.0f, -0.5f, 0.0f)
        }

        /**
         * Synchronized, so every caller gets one cached instance. With no Looper or on the main
         * thread, the service is fetched directly. On other Looper threads the lookup is posted to
         * the background executor and this thread blocks, so AudioManagerLoader must store
         * audioManager before opening the condition, or the !! throws.
         */
        @Synchronized
        fun getAudioManager(context: Context): AudioManager {
            // The application context is preferred for the cached service; the given context is
            // used only when it has none.
            var context2 = context.applicationContext
            if (context2 == null) {
                context2 = context
            }
            val result = audioManager
            if (result != null) {
                return result
            }
            if (Looper.myLooper() == null || Looper.myLooper() == Looper.getMainLooper()) {
                val result2 = context2.getSystemService("audio") as AudioManager
                audioManager = result2
                return result2
            }
            // Off the main thread: load the service on the background executor and wait for it
            val conditionVariable = ConditionVariable()
            BackgroundExecutors.executor().execute(AudioManagerLoader(29, context2, conditionVariable))
            conditionVariable.block()
            return audioManager!!
        }

        @JvmStatic
        fun dpToPx(dp: Float): Int {
            val density = Resources.getSystem().displayMetrics.density
            val px = (density * dp + 0.5f).toInt()
            return px
        }

        /**
         * 304 and 305 are not treated as redirects.
         */
        fun isRedirectCode(code: Int): Boolean {
            return code == 301 || code == 302 || code == 303 || code == 300 || code == 307 || code == 308
        }

        /**
         * A null newsId throws before the activity is started.
         */
        fun openNewsDetail(context: Context, newsId: Long?) {
            val intent = Intent(context, TodayHistoryDetailActivity::class.java).apply {
                putExtra("NEWS_ID", newsId!!)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Both properties default to null for subclasses that don't override them.
     */
    open val title: String?
        get() = null

    open val summary: String?
        get() = null
}
