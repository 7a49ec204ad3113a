package analytics

/** Posted on the bus (key: the class name) when the browsing data was cleared; the main screen observes it. */
class AnalyticsEvent
