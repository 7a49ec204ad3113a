package events

/** Posted on the bus (key: the class name) when the app came back to the foreground; StartActivity observes it. */
class AppResumeEvent
