package lazy

/** kotlin.Lazy under the name AdRequestHelper holds AnalyticsEvents.eventFilter by (app.ads3.FilterLazy is one). */
interface SyncLazy<out T> : Lazy<T>
