package O6

/** A bid request (R8 name): d is its bid source. DispatchTask kind 20. */
class i_2(@JvmField val d: Any?)
