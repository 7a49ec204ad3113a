package futures

/** A future's result callback: DisposeListener under the name the merged code gives it. */
typealias FutureResultCallback = DisposeListener
