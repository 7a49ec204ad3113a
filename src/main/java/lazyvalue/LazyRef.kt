package lazyvalue

/** kotlin.Lazy under the name the merged Java code holds AnalyticsEvents.eventFilter by. */
interface LazyRef<out T> : Lazy<T>
