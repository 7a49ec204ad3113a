package channel

/** Flags worked out once from the install channel (pref "data3"), null until then. */
object ChannelFlags {
    @JvmField var isDigitalTurbine: Boolean? = null
}
