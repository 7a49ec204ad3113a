package app.ads

import androidx.work.impl.WorkDatabase_Impl

/** Kind 20: the work tag table's delete statement of the database. */
class WorkStatement(private val database: WorkDatabase_Impl, private val kind: Int) {
    fun deleteByWorkSpecId(id: String) {
        database.workTagDao().deleteByWorkSpecId(id)
    }
}
