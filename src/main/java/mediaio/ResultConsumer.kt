package mediaio

/** Takes what a parser produced. */
typealias ResultConsumer = androidx.media3.common.util.Consumer<Any?>
