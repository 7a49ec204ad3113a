package concurrent

/** A result that comes later. */
typealias FutureSource = com.google.common.util.concurrent.ListenableFuture<*>
