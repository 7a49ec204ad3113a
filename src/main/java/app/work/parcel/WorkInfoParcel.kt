/*
 * Lets a WorkInfo cross a Parcel. writeToParcel writes the id, the tags and each RequestParams
 * field, and the Parcel constructor reads them back in the same order to rebuild a WorkInfoImpl.
 * State and policy values travel as ints and Data travels as byte arrays, both through
 * CursorUtils, while constraints travel inside a nested UuidParcel.
 */
package app.work.parcel

import app.work.Data
import app.work.WorkInfo
import app.work.impl.WorkInfoImpl
import app.ads.RequestParams
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelableCreator
import app.db.CursorUtils
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

class WorkInfoParcel(
    @JvmField val workInfo: WorkInfo,
) : Parcelable {
    /**
     * Reads must match writeToParcel field by field, because one read out of order shifts every
     * later value. A null id or worker class name throws NullPointerException, and a malformed id
     * makes UUID.fromString throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.run {
            val id = readString()
            // Tags are read here, before the worker class name, because writeToParcel writes them
            // second.
            val tags: HashSet<String> = HashSet(createStringArrayList())

            val request = RequestParams(id!!, readString()!!).apply {
                inputMergerClassName = readString()
                state = CursorUtils.intToState(readInt())
                val data = createByteArray()
                // A null byte array for input or output becomes Data.EMPTY, never null.
                input = data?.let { CursorUtils.byteArrayToData(it) } ?: Data.EMPTY
                val progress = createByteArray()
                output = progress?.let { CursorUtils.byteArrayToData(it) } ?: Data.EMPTY
                initialDelay = readLong()
                intervalDuration = readLong()
                flexDuration = readLong()
                runAttemptCount = readInt()
                // The UuidParcel is loaded with this class's class loader and must be present;
                // only its constraints are kept.
                val uuidParcel =
                    readParcelable<UuidParcel>(WorkInfoParcel::class.java.classLoader)!!
                constraints = uuidParcel.constraints
                backoffPolicy = CursorUtils.intToBackoffPolicy(readInt())
                backoffDelayDuration = readLong()
                minimumRetentionDuration = readLong()
                scheduleRequestedAt = readLong()
                // Expedited is stored as an int, and only 1 reads back as true.
                expedited = readInt() == 1
                outOfQuotaPolicy = CursorUtils.intToOutOfQuotaPolicy(readInt())
                traceTag = readString()
            }
            
            WorkInfoImpl(
                UUID.fromString(id),
                request,
                tags
            )
        })

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            val request = workInfo.params
            writeString(workInfo.stringId())
            // Tags are copied into an ArrayList because writeStringList takes a List.
            writeStringList(ArrayList(workInfo.tags))
            writeString(request.workerClassName)
            writeString(request.inputMergerClassName)
            writeInt(CursorUtils.stateToInt(request.state))
            writeByteArray(CursorUtils.dataToByteArray(request.input))
            writeByteArray(CursorUtils.dataToByteArray(request.output))
            writeLong(request.initialDelay)
            writeLong(request.intervalDuration)
            writeLong(request.flexDuration)
            writeInt(request.runAttemptCount)
            writeParcelable(UuidParcel(request.constraints), flags)
            writeInt(CursorUtils.backoffPolicyToInt(request.backoffPolicy))
            writeLong(request.backoffDelayDuration)
            writeLong(request.minimumRetentionDuration)
            writeLong(request.scheduleRequestedAt)
            writeInt(if (request.expedited) 1 else 0)
            writeInt(CursorUtils.outOfQuotaPolicyToInt(request.outOfQuotaPolicy))
            writeString(request.traceTag)
        }
    }

    companion object {
        @JvmField val CREATOR = ParcelableCreator(25)
    }

}
