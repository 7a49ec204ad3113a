package O3

/** A registered receiver and the context it was registered with (DispatchTask kind 24 unregisters it). */
class q_2(@JvmField val u: Any?, @JvmField val v: Any?)
