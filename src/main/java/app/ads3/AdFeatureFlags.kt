package app.ads3

/**
 * The ad test events held back from logging. The callers ask under several names (isSuppressed,
 * isBlocked, isEnabled, isDisabled, hasEvent); each answers whether the event type is held back.
 */
class AdFeatureFlags {
    @JvmField val blocked: MutableSet<AdEventType> = HashSet()

    fun isSuppressed(type: AdEventType): Boolean = blocked.contains(type)

    fun isBlocked(type: AdEventType): Boolean = isSuppressed(type)

    fun isEnabled(type: AdEventType): Boolean = isSuppressed(type)

    fun isDisabled(type: AdEventType): Boolean = isSuppressed(type)

    fun hasEvent(type: AdEventType): Boolean = isSuppressed(type)

    companion object {
        /** The held-back set the attribution report checks, made on first use. */
        @JvmField val eventRecorder = lazy { AdFeatureFlags() }

        /** When the process first touched this class; the attribution report measures from it. */
        @JvmField val startTimeMillis = System.currentTimeMillis()
    }
}
