package app.ads

import androidx.work.impl.WorkDatabase_Impl

/** Kind 0: writes dependency rows of the work database through its dependency DAO. */
class DependencyInsertAdapter(private val database: WorkDatabase_Impl, private val kind: Int) {
    fun insert(dependency: androidx.work.impl.model.Dependency) {
        database.dependencyDao().insertDependency(dependency)
    }
}
