package app.ads

import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.WorkTag

/** Kind 6: writes work tag rows through the database's work tag DAO. */
class ListDao(private val database: WorkDatabase_Impl, private val kind: Int) {
    fun insert(tag: WorkTag) {
        database.workTagDao().insert(tag)
    }
}
