/*
 * Moves the per-run values of a work request through a Parcel: id, input data, tags, runtime
 * extras, attempt count and generation. An instance is built either from WorkerParameters or from
 * a Parcel. writeToParcel writes the fields in the order the Parcel constructor reads them and
 * hands the extras to RuntimeExtrasParcel.
 */
package app.work.parcel

import app.work.Data
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.work.WorkerParameters
import app.adapters.Dispatcher
import app.parcel.ParcelableCreator
import app.db.CursorUtils
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

class WorkRequestParcel : Parcelable {

    @JvmField
    val id: UUID

    @JvmField
    val inputData: Data
    @JvmField
    val tags: HashSet<String>
    @JvmField
    val runtimeExtras: Dispatcher
    @JvmField
    val runAttemptCount: Int
    @JvmField
    val generation: Int

    /**
     * Reads in write order. The runtime extras are three optional sections, each led by an int
     * where only 1 means a value follows: a Network, an array of Uri, then a string list. For
     * example, flags 0, 1, 0 give only content URIs.
     */
    constructor(parcel: Parcel) {
        id = UUID.fromString(parcel.readString()!!)

        val data = parcel.createByteArray()
        inputData = data?.let { CursorUtils.byteArrayToData(it) } ?: Data.EMPTY
        tags = HashSet(parcel.createStringArrayList())

        val cl = RuntimeExtrasParcel::class.java.classLoader
        val network = if (parcel.readInt() == 1) parcel.readParcelable<Network>(cl) else null
        // Every array element must be a Uri, or the cast throws ClassCastException.
        val contentUris = if (parcel.readInt() == 1) parcel.readParcelableArray(cl)!!.run {
            buildList(size) {
                for (i in this@run.indices) {
                    add(this@run[i] as Uri)
                }
            }
        } else null

        val triggeredOn = if (parcel.readInt() == 1) parcel.createStringArrayList() else null

        runtimeExtras = Dispatcher().apply {
            // Below SDK 28 a Network is still read, which keeps the parcel position in step, but
            // it is not stored.
            if (Build.VERSION.SDK_INT >= 28) tertiary = network
            // An absent section leaves the Dispatcher field at its default instead of setting it
            // to null.
            if (contentUris != null) secondary = contentUris
            if (triggeredOn != null) primary = triggeredOn
        }

        runAttemptCount = parcel.readInt()
        generation = parcel.readInt()
    }

    /**
     * Assigns the references held by parameters, so the tag set and extras are shared, not copied.
     */
    constructor(parameters: WorkerParameters) {
        id = parameters.a
        inputData = parameters.b
        tags = parameters.c
        runtimeExtras = parameters.d
        runAttemptCount = parameters.e
        generation = parameters.k
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id.toString())
            writeByteArray(CursorUtils.dataToByteArray(inputData))
            // Tags are copied into an ArrayList because writeStringList takes a List.
            writeStringList(ArrayList(tags))
            RuntimeExtrasParcel().apply {
                extras = runtimeExtras
            }.writeToParcel(this, flags)
            writeInt(runAttemptCount)
            writeInt(generation)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableCreator(27)
    }

}
