/*
 * Carries one detail record under a GarbageChild: name, path, hash, thumbnail bytes, lastModified,
 * type, expansion flag, mimeType, source and paths. GarbageChild writes a list of these with
 * writeTypedList and reads it back with this class's CREATOR. For that reason the ten fields here
 * must be read in the same order writeToParcel writes them.
 */
package com.peldevo.web.smart.browser.ui.garbage.bean

import android.os.Parcel
import android.os.Parcelable

import creator.ParcelCreator

import kotlin.jvm.JvmField

class TrasjChildDetails() : Parcelable {

    var name: String? = null
    var path: String? = null
    var hash: String? = null
    var thumbnail: ByteArray? = null
    var lastModified: Long = 0
    var type: Int = 0
    var expanded: Boolean = false
    var mimeType: String? = null
    var source: String? = null
    /**
     * Declared as a read-only List, but after parceling it holds the ArrayList made by
     * createStringArrayList.
     */
    var paths: List<String>? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        path = parcel.readString()
        hash = parcel.readString()
        thumbnail = parcel.createByteArray()
        lastModified = parcel.readLong()
        type = parcel.readInt()
        // expanded is stored as one byte, 1 for true and 0 for false.
        expanded = parcel.readByte() != 0.toByte()
        mimeType = parcel.readString()
        source = parcel.readString()
        paths = parcel.createStringArrayList()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeString(hash)
        parcel.writeByteArray(thumbnail)
        parcel.writeLong(lastModified)
        parcel.writeInt(type)
        parcel.writeByte(if (expanded) 1 else 0)
        parcel.writeString(mimeType)
        parcel.writeString(source)
        parcel.writeStringList(paths)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrasjChildDetails> = ParcelCreator(7)
    }
}
