package futures

/** A result that comes later and may be cancelled. */
typealias CompletableResult = java.util.concurrent.Future<*>
