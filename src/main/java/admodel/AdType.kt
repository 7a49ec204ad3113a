package admodel

/** The format of an ad that a placement shows, with the format id that its events report. */
enum class AdType(@JvmField val id: Int) { INTERSTITIAL(5), REWARDED(2), NATIVE(3), BANNER(1), OPEN(4) }
