package base

/** Page state shared by the main screen: whether the last pause came from an ad; each resume clears it. */
object PageFlags {
    @JvmField
    var pausedByAd = false
}
