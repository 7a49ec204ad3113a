package results

/** What the ad id lookup answers its waiting callbacks: the dud id (null when none) and a flag. */
class EvalCallback(@JvmField val dudId: String?, @JvmField val flag: Boolean)
