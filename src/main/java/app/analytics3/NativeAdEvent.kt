package app.analytics3

/** Posted on the bus (key: the class name) when a native ad is ready to show; the default-browser guide observes it. */
class NativeAdEvent
