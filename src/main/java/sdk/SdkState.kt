package sdk

/** The SDK settings once known: a lazy that gives the SdkConfig, null until then. */
object SdkState {
    @JvmField var holder: Lazy<Any?>? = null
}

/** The SDK settings: its entries by key, and the value they resolve to (the entry of key "1"). */
class SdkConfig(@JvmField val entries: Map<String, Any?>) {
    fun resolve(): Any? = entries["1"]
}

/** The SDK's defaults. */
object SdkDefaults {
    /** The refresh interval when no setting gives one: none. */
    @JvmField var interval = 0
}

/** The SDK's refresh interval: what the provider gives, else the default. */
object IntervalConfig {
    @JvmField var intervalProvider: Function0<Any?>? = null

    @JvmStatic
    val current: Long
        get() = intervalProvider?.invoke() as Long? ?: SdkDefaults.interval.toLong()
}
