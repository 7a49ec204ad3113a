package app.ads

/** WorkManager's work spec row. */
typealias WorkSpecRecord = androidx.work.impl.model.WorkSpec
