package app.analytics3

/** Bus event: WebFragment observes its channel (ReadyObserver kind 3). */
class ReadyStateEvent
