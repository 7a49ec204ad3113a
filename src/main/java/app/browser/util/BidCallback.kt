package app.browser.util

/** Kind 19: the callback a bid source (P6.i_2.m) answers for its bid request (O6.i_2); DispatchTask kind 20. */
class BidCallback(@JvmField val request: Any?, @JvmField val kind: Int)
