package app.analytics3

/** Bus event: WebFragment observes its channel (TabEventObserver kind 9). */
class PageLoadEvent
