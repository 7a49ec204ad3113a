package app.adapters

import androidx.sqlite.SQLiteConnection

/** Deletes the AggregationGarbageModel rows of one type (the index version being replaced). */
class StatusQuery(private val type: Int, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        (p1 as SQLiteConnection).prepare("DELETE FROM AggregationGarbageModel WHERE type = ?").use { stmt ->
            stmt.bindLong(1, type.toLong())
            stmt.step()
        }
        return null
    }
}
