package runtime

/** kotlin.Lazy under the name ads.AdEventForwarder holds AnalyticsEvents.eventFilter by (app.ads3.FilterLazy is one). */
interface EventFilter<out T> : Lazy<T>
