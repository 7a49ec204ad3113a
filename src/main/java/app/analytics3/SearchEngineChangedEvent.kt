package app.analytics3

/** Bus event: the user chose another search engine; the bars that show its icon load it again. */
class SearchEngineChangedEvent
