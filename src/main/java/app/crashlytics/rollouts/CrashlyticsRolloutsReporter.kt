/*
 * Converts a remote-config rollouts state into crash-log rollout assignment records and saves them
 * when the stored set changes. Each assignment is copied field by field into a list. That list
 * goes to the shared rollouts holder while its monitor is held. Only when updateRollouts reports a
 * change is the holder's content read back and a disk write submitted that inserts it into the
 * metadata store.
 */
package app.crashlytics.rollouts

import android.util.Log
import crashlog.RolloutAssignmentRecord
import metadata.UserMetadata
import remoteconfig.RolloutsState
import state.RolloutsHolder
import workers.BackgroundWorkers

class CrashlyticsRolloutsReporter(private val userMetadata: UserMetadata) {

    fun updateRolloutsState(rolloutsState: RolloutsState) {
        val assignments = rolloutsState.rolloutAssignments
        // The list is presized to the number of assignments, since exactly one record is added per
        // assignment.
        val rolloutAssignments = ArrayList<RolloutAssignmentRecord>(assignments.size)
        for (assignment in assignments) {
            val rolloutId = assignment.rolloutId
            val parameterKey = assignment.parameterKey
            val parameterValue = assignment.parameterValue
            val variantId = assignment.variantId
            // For example, a 300-character value keeps its first 256 characters, while a value of
            // 256 or fewer characters passes through unchanged.
            val templateVersion = assignment.templateVersion
            // Parameter values are cut to at most 256 characters
            rolloutAssignments.add(
                RolloutAssignmentRecord(
                    rolloutId,
                    parameterKey,
                    if (parameterValue.length > 256) parameterValue.substring(0, 256) else parameterValue,
                    variantId,
                    templateVersion
                )
            )
        }
        val holder = userMetadata.rolloutsHolder as RolloutsHolder
        synchronized(holder) {
            // updateRollouts returns whether the stored rollouts changed; when it returns false,
            // nothing is written to disk.
            if ((userMetadata.rolloutsHolder as RolloutsHolder).updateRollouts(rolloutAssignments)) {
                // The rollouts are read inside the synchronized block, so no other thread locking
                // the same holder can change them between the update and this read.
                val insertRolloutVal = (userMetadata.rolloutsHolder as RolloutsHolder).getRollouts()
                (userMetadata.workers as BackgroundWorkers)
                    .diskWrite.submit {
                        // This insert runs later on the diskWrite worker, after the lock has been
                        // released.
                        userMetadata.metaDataStore.insertRolloutsState(insertRolloutVal)
                    }
            }
        }

        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
    }
}
