package app.browser.util

/** The callback a news list page hands its adapter (kind 15: the adapter and the page it shows in). */
class AdLoadCallback(@JvmField val kind: Int, @JvmField val adapter: Any?, @JvmField val host: Any?)
