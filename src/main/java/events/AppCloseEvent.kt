package events

/** Posted on the bus (key: the class name) when the open-app ad was closed; StartActivity observes it. */
class AppCloseEvent
