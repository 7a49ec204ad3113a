package t

/** What DispatchTask kind 4 holds: the state machine (c). */
class n_2(@JvmField val c: q_2)
