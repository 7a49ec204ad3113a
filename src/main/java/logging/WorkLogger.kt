package logging

/** WorkManager's logger. */
typealias WorkLogger = androidx.work.Logger
