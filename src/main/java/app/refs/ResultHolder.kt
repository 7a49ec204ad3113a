package app.refs

/** A mutable count that a coroutine fills in for its caller. */
class ResultHolder(@JvmField var element: Int)
