/*
 * Carries a BrowserDataTask query through a Parcel as four lists: ids, unique work names, tags and
 * states. The Parcel constructor reads them in that order and builds the query, and writeToParcel
 * writes store, helper, buffer and latch in the same order, so those fields hold ids, names, tags
 * and states.
 */
package app.work.parcel

import app.work.WorkInfoState
import app.adapters.BrowserDataTask
import app.parcel.ParcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Collections
import java.util.UUID
import app.db.CursorUtils

class WorkQueryParcel(parcel: Parcel) : Parcelable {

    @JvmField
    val workQuery: BrowserDataTask

    init {
        // Ids and states are stored as a count followed by that many entries. For example, count 2
        // is followed by two UUID strings, and a count of 0 or less reads nothing and gives an
        // empty list.
        val idCount = parcel.readInt()
        val ids: List<UUID> = if ((idCount > 0)) {
            parcel.run {
                buildList(idCount) {
                    repeat(idCount) {
                        add(UUID.fromString(readString()))
                    }
                }
            }
        } else Collections.emptyList()

        // Both string lists must be present in the parcel, because a null list read here fails the
        // !! below with NullPointerException.
        val uniqueWorkNames = parcel.run {
            createStringArrayList()
        }

        val tags = parcel.run {
            createStringArrayList()
        }

        val stateCount = parcel.readInt()
        val state: List<WorkInfoState> = if ((stateCount > 0)) {

            parcel.run {
                buildList(stateCount) {
                    repeat(stateCount) {
                        add(CursorUtils.intToState(readInt()))
                    }
                }
            }

        } else Collections.emptyList()

        // The lists read from the parcel are copied into new mutable lists, and those copies are
        // what the query receives.
        val i_ids: MutableList<UUID> = mutableListOf()
        val i_uniqueWorkNames: MutableList<String> = mutableListOf()
        val i_tags: MutableList<String> = mutableListOf()
        val i_states: MutableList<WorkInfoState> = mutableListOf()
        ids.toCollection(i_ids)
        uniqueWorkNames!!.toCollection(i_uniqueWorkNames)
        tags!!.toCollection(i_tags)
        state.toCollection(i_states)

        // A query whose four lists are all empty is rejected, so reading such data throws
        // IllegalArgumentException.
        if (i_ids.isEmpty() && i_uniqueWorkNames.isEmpty() && i_tags.isEmpty() && i_states.isEmpty()) {
            throw IllegalArgumentException("Must specify ids, uniqueNames, tags or states when building a WorkQuery")
        }

        workQuery = BrowserDataTask(i_ids, i_uniqueWorkNames, i_tags, i_states)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each field must be an ArrayList at runtime or its cast throws ClassCastException. helper
        // and buffer may be null for writeStringList, but a null list cannot be read back by the
        // constructor.
        val ids: ArrayList<UUID> = workQuery.store as ArrayList<UUID>
        dest.writeInt(ids.size)
        if (ids.isNotEmpty()) for (id in ids) {
            dest.writeString(id.toString())
        }
        dest.writeStringList(workQuery.helper as ArrayList<String>?)
        dest.writeStringList(workQuery.buffer as ArrayList<String>?)
        val states: ArrayList<WorkInfoState> = workQuery.latch as ArrayList<WorkInfoState>
        dest.writeInt(states.size)
        if (states.isNotEmpty()) for (state in states) {
            dest.writeInt(CursorUtils.stateToInt(state))
        }

    }

    companion object {
        @JvmField
        val CREATOR = ParcelableCreator(24)
    }
}
