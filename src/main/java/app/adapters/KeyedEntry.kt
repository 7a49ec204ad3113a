package app.adapters

/** An entry that HistoryQuery kind 0 matches by its key. */
interface KeyedEntry {
    val key: Long
}
