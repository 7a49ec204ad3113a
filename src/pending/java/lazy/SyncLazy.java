package lazy;

/** kotlin.Lazy under the name AdRequestHelper holds AnalyticsEvents.eventFilter by (app.ads3.FilterLazy is one). */
public interface SyncLazy<T> extends kotlin.Lazy<T> {
}
