package app.adapters

/** The two MBridge native handlers of a native ad (the plain one and the bidding one). */
class NativeHandlerHolder {
    @JvmField
    var nativeHandler: Any? = null

    @JvmField
    var bidNativeHandler: Any? = null

    /** The bidding handler under the name the image load callback reads. */
    val bidHandler: Any? get() = bidNativeHandler
}

typealias NativeAdHandlers = NativeHandlerHolder
