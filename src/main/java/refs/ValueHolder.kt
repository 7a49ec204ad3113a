package refs

/** A value one block fills in and another reads (kind 0: the media entry of a downloaded file). */
class ValueHolder(@JvmField val kind: Int) {
    @JvmField
    var value: Any? = null
}
