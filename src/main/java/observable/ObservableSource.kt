package observable

import java.util.concurrent.Executor

/** A source observers are added to (told on their executor) and removed from. */
interface ObservableSource
{
	fun addObserver(executor: Executor, observer: AnalyticsTracker)

	fun removeObserver(observer: AnalyticsTracker)
}
