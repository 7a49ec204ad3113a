package ads

/** An ad's impression as the network reported it: its format and value (payload, the eCPM). */
class AdImpression(@JvmField val format: Any?, @JvmField val payload: Double) {
    val value: Double
        get() = payload
}
