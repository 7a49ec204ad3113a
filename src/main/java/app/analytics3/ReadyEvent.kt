package app.analytics3

/** Bus event: WebFragment and HistoryActivity observe its channel (ReadyObserver). */
class ReadyEvent
