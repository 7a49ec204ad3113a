package app.event

/** Bus event: the user cleared browsing data from the settings (ClearDataDialog). */
class DataClearedEvent
