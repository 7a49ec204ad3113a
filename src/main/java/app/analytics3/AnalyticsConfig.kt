package app.analytics3

/**
 * The event names of the should-show, show and click reports of each kind of item that the app
 * reports by id: pushes, the toolbar notification, native and banner ads.
 */
class AnalyticsConfig {
    @JvmField val pushEvents = EventNames("push_should_show", "push_show", "push_click")
    @JvmField val toolbarEvents = EventNames("toolbar_should_show", "toolbar_show", "toolbar_click")
    @JvmField val nativeEvents = EventNames("native_should_show", "native_show", "native_click")
    @JvmField val bannerEvents = EventNames("banner_should_show", "banner_show", "banner_click")
}
