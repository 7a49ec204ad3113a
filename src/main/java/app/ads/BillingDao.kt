package app.ads

import androidx.work.impl.WorkDatabase_Impl

/** Kind 1: writes work spec rows through the database's work spec DAO. */
class BillingDao(private val database: WorkDatabase_Impl, private val kind: Int) {
    fun insert(spec: WorkSpecRecord) {
        database.workSpecDao().insertWorkSpec(spec)
    }
}
