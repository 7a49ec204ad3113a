package query

/** A query run as a Callable. */
typealias QueryCallable = java.util.concurrent.Callable<*>
