package app.analytics3

/** Posted on the bus (key: the class name) when a native ad of placement is ready to show; the default-browser guide and the download sheet observe it. */
class NativeAdEvent(@JvmField val placement: String = "")
