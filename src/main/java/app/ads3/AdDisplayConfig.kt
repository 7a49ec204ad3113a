package app.ads3

/**
 * AdFilter's blocking rules: count picks the mode (0: none), items the channel labels it applies
 * to, label the unit id pattern, index 1 adds the price check. No rule until one is set.
 */
object AdDisplayConfig {
    @JvmField var count = 0
    @JvmField var items: List<String>? = null
    @JvmField var label: String? = null
    @JvmField var index = 0
}
