package app.web

/** A header line as read, its name and value unchecked (OkHttp's own addLenient is internal to it). */
fun okhttp3.Headers.Builder.addLenient(name: String, value: String): okhttp3.Headers.Builder = addUnsafeNonAscii(name, value)

/** One line, at most [limit] bytes long (readUtf8LineStrict). */
fun okio.BufferedSource.readLineStrict(limit: Long): String = readUtf8LineStrict(limit)

/** The input's length (C.LENGTH_UNSET when unknown). */
val androidx.media3.extractor.ExtractorInput.streamLength: Long get() = length

/** Setting it to 0 resets the peek position to the read position. */
var androidx.media3.extractor.ExtractorInput.peekBufferPosition: Int
    get() = (peekPosition - position).toInt()
    set(value) { resetPeekPosition(); if (value > 0) advancePeekPosition(value) }

/** Whether the activity is gone or going (BaseActivity.isDestroyedOrFinishing), as a call. */
fun android.app.Activity.isDestroyedOrFinishing(): Boolean = isDestroyed || isFinishing

/** Drops the banner (release). */
fun app.ads3.BannerAdController.destroy() = release()
