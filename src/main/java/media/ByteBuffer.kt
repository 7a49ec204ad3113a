package media

/** media3's byte reader (position, limit, reads), under the name app.ads.CallbackHub's pack scan uses. */
typealias ByteBuffer = androidx.media3.common.util.ParsableByteArray
