package notices

/** A notice of some [type]; the notice filters keep or drop notices by it. */
open class OccNotice(@JvmField val type: Int)
