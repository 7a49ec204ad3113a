package callback

/** What a bid answer carries back to its network: the network's bid or ad object, and which kind it is. */
open class AdResponseCallback(@JvmField val target: Any?, @JvmField val kind: Int)
