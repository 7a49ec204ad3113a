package surface

/** Takes a processor's result. */
typealias ResultConsumer = androidx.core.util.Consumer<Any?>
