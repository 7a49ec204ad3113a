package app.browser.util

/**
 * Kind 19: the callback a bid source (P6.i_2.m) answers for its bid request (O6.i_2); DispatchTask kind 20.
 * Kind 0: the QR screen's frame analyzer, whose payload (the analyzer host) the frame task hands each frame to.
 */
class BidCallback(@JvmField val request: Any?, @JvmField val kind: Int) {
    val payload: Any? get() = request
}
