package app.ads

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster

/** media3's byte reader and timestamp adjuster under the names app.ads.CallbackHub calls them by. */
val ParsableByteArray.limit: Int
    get() = limit()

fun ParsableByteArray.skip(count: Int) = skipBytes(count)

fun ParsableByteArray.resetData(data: ByteArray, limit: Int) = reset(data, limit)

fun TimestampAdjuster.adjustTimestamp(pts90Khz: Long): Long = adjustTsTimestamp(pts90Khz)

/** A bid's ad, under the name CallbackHub's ad listener role reads it by. */
val app.ads3.BidWrapper.info: admodel.AdInfo
    get() = adInfo
