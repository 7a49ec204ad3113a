package k1

/** What DispatchTask kind 5 holds: the state machine (u, a t.q_2). */
class o_2(@JvmField val u: Any?)
