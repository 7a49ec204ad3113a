/*
 * An immutable pair of a work spec ID and its progress data.
 */
package app.ads

import androidx.work.Data

class WorkProgress(
    @JvmField val workSpecId: String,
    @JvmField val progress: Data
)
