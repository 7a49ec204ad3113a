package app.analytics3

/** Bus event (key: the class name) of an activity started; the related-news screen refreshes its banner on it. */
class ActivityStartedEvent

/** Bus event (key: the class name) of an activity resumed; the related-news screen rebinds its rows on it. */
class ActivityResumedEvent

/** Bus event (key: the class name) of an activity stopped; the related-news screen stops its banner refresh on it. */
class ActivityStoppedEvent
