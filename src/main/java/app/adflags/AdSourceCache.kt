package app.adflags

/**
 * Whether the stored ad sources ask for the "custom_nometa" placement flag; null until first read.
 */
object AdSourceCache {
    @JvmField
    var excludeMeta: Boolean? = null
}
