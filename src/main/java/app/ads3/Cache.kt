package app.ads3

/** The install's channel label (MMKV "data3"), read once; loaded tells whether it was read. */
object Cache {
    @JvmField var loaded = false
    @JvmField var cachedLabel: String? = null
    /** Whether the install's channel is one whose ad requests are tagged "nometa"; null until AdRequestHelper computes it. */
    @JvmField var cachedFlag: Boolean? = null
}
