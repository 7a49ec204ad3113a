package decoders

/** A decoder entry's data class (source) and the resource class it decodes to (target). */
class Pair(@JvmField val source: Class<*>, @JvmField val target: Class<*>)
