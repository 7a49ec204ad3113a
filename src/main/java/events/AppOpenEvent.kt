package events

/** Posted on the bus (key: the class name) when the open-app ad was shown and the app opened behind it; StartActivity observes it. */
class AppOpenEvent
