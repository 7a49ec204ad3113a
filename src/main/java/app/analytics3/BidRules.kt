package app.analytics3

/** Bus event: WebFragment observes its channel (TabEventObserver kind 5). */
class BidRules
