package codec

/** How session events are encoded. */
class CodecConfig(@JvmField val kind: Int)
