package admodel

/** The format of an ad that a placement shows. */
enum class AdType { INTERSTITIAL, REWARDED, NATIVE, BANNER }
