/*
 * Describes one entry inside a GarbageGroup: its path, size, time, level, check and expansion
 * state, and an optional list of TrasjChildDetails. It is Parcelable, and the Parcel constructor
 * mirrors writeToParcel field by field.
 */
package com.peldevo.web.smart.browser.ui.garbage.bean

import android.os.Parcel
import android.os.Parcelable

import adapter.ExpandableItem

import java.util.ArrayList

import creator.ParcelCreator

import kotlin.jvm.JvmField


class GarbageChild() : ExpandableItem(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GarbageChild> = ParcelCreator(4)
    }

    /**
     * This field is not written to the parcel, so it is null in any copy rebuilt from one; only
     * the details list is carried across.
     */
    var detail: TrasjChildDetails? = null

    var type: Int = 2

    var path: String? = null

    var title: String? = null

    var hash: ByteArray? = null

    var time: Long = 0;

    var size: Long = 0;

    var count: Int = 0;

    var mimeType: String? = null

    var selected: Boolean = false

    var level: Int = 0;

    var label: String? = null
    var paths: ArrayList<String>? = null

    var summary: String? = null

    var details: ArrayList<TrasjChildDetails>? = null

    var expanded = false

    var checked: Boolean= false

    var tag: String? = null


    constructor(parcel: Parcel) : this() {
        path = parcel.readString()
        title = parcel.readString()
        hash = parcel.createByteArray()
        time = parcel.readLong()
        // Here size briefly takes time's value. The later readLong that matches writeLong(size)
        // overwrites it, so the final size is the value that was written.
        size = time
        count = parcel.readInt()
        mimeType = parcel.readString()
        selected = parcel.readByte() != 0.toByte()
        level = parcel.readInt()
        label = parcel.readString()
        type = parcel.readInt()
        paths = parcel.createStringArrayList()
        summary = parcel.readString()
        expanded = parcel.readByte() != 0.toByte()
        checked = parcel.readByte() != 0.toByte()
        size = parcel.readLong()
        tag = parcel.readString()
        // Read last using TrasjChildDetails.CREATOR, so that class's reader must stay in step with
        // its writer for this list to decode.
        details = parcel.createTypedArrayList(TrasjChildDetails.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(title)
        // writeByteArray and createByteArray keep a null hash null, so hash does not need to be
        // set before writing.
        parcel.writeByteArray(hash)
        parcel.writeLong(time)
        parcel.writeInt(count)
        parcel.writeString(mimeType)
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeInt(level)
        parcel.writeString(label)
        parcel.writeInt(type)
        parcel.writeStringList(paths)
        parcel.writeString(summary)
        parcel.writeByte(if (expanded) 1 else 0)
        parcel.writeByte(if (checked) 1 else 0)
        parcel.writeLong(size)
        parcel.writeString(tag)
        parcel.writeTypedList(details)
    }
}
