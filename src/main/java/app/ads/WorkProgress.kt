package app.ads

import workdata.Data

/**
 * Pairs a work spec id with its progress data.
 */
class WorkProgress(
    @JvmField val workSpecId: String,
    @JvmField val progress: Data
)
