package observable

/** An observer added to an observable source. */
interface AnalyticsTracker
