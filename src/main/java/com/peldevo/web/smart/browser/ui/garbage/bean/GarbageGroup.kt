/*
 * Represents a group heading in the expandable list, with a count, a size, selection and expansion
 * flags, and its GarbageChild children. Parceling writes the plain fields first and the children
 * last, each child through GarbageChild's own writer, so the whole group travels in one parcel.
 */
package com.peldevo.web.smart.browser.ui.garbage.bean

import android.os.Parcel
import android.os.Parcelable

import adapter.ExpandableItem

import java.util.ArrayList

import creator.ParcelCreator

import kotlin.jvm.JvmField

class GarbageGroup() : ExpandableItem(), Parcelable {

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<GarbageGroup> = ParcelCreator(5)

    }

    var name: String? = null

    var count: Int = 0

    var size: Long = 0

    var time: Long = 0;

    var selected: Boolean = false

    var checked: Boolean = false

    /**
     * Unlike a GarbageChild, a new group starts expanded; a group rebuilt from a parcel keeps the
     * state that was written.
     */
    var expanded = true

    var level: Int = 0;

    var viewType: Int = 2

    var status: Int = 0

    var children: ArrayList<GarbageChild>? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        count = parcel.readInt()
        size = parcel.readLong()
        time = parcel.readLong()
        selected = parcel.readByte() != 0.toByte()
        checked = parcel.readByte() != 0.toByte()
        expanded = parcel.readByte() != 0.toByte()
        level = parcel.readInt()
        viewType = parcel.readInt()
        status = parcel.readInt()
        // A group written with null children reads back with null rather than an empty list, so
        // callers must still handle null.
        children = parcel.createTypedArrayList(GarbageChild.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(count)
        parcel.writeLong(size)
        parcel.writeLong(time)
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeByte(if (checked) 1 else 0)
        parcel.writeByte(if (expanded) 1 else 0)
        parcel.writeInt(level)
        parcel.writeInt(viewType)
        parcel.writeInt(status)
        parcel.writeTypedList(children)
    }
}
