package app.browser.fragment

/** The web fragment's back (kind 0) and tab (kind 1) listeners as it holds them; nothing registers them. */
class BillingCallback(@JvmField val fragment: WebFragment, @JvmField val kind: Int)
