package f2

/** A callback holder: [u] is what it was made for (the video screen for its playback error callback, kind 4). */
open class e_2(@JvmField val u: Any?, @JvmField val kind: Int)
