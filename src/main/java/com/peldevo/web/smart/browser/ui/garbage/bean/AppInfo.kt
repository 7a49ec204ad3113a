/*
 * Holds one app's name, package, sizes, cache paths and flags, and passes them between components
 * as a Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them. Any field that is added or moved must change both methods together, or every later value
 * shifts.
 */
package com.peldevo.web.smart.browser.ui.garbage.bean

import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable
import java.util.ArrayList

import creator.ParcelCreator

import kotlin.jvm.JvmField

class AppInfo() : Parcelable, Serializable {



    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<AppInfo> = ParcelCreator(3)

    }

    var appName: String = ""

    var packageName: String = ""

    var size: Long = 0

    var dataSize: Long = 0

    var lastModified: Long = 0

    var totalSize: Long = 0

    var selected: Boolean = false

    var system: Boolean = false

    var cachePath: String = ""

    var versionName: String = ""

    var summary: String = ""

    var paths: java.util.ArrayList<String> = arrayListOf()

    var systemCaches: List<SystemCache>? = null

    var iconPath: String = ""

    var applicationInfo: ApplicationInfo? = null

    var state: Int = 0

    var count: Int = 0

    var checked: Boolean = false

    /**
     * Null strings and a null paths list come back as empty values, so those fields stay non-null
     * after a round trip; systemCaches can still come back null.
     */
    constructor(parcel: Parcel) : this() {
        // Each boolean travels as one byte: true is written as 1, and any non-zero byte reads back
        // as true.
        selected = parcel.readByte() != 0.toByte()
        appName = parcel.readString() ?: ""
        packageName = parcel.readString() ?: ""
        size = parcel.readLong()
        dataSize = parcel.readLong()
        lastModified = parcel.readLong()
        totalSize = parcel.readLong()
        system = parcel.readByte() != 0.toByte()
        cachePath = parcel.readString() ?: ""
        versionName = parcel.readString() ?: ""
        summary = parcel.readString() ?: ""
        paths = parcel.createStringArrayList() ?: arrayListOf<String>()
        systemCaches = parcel.createTypedArrayList(SystemCache.CREATOR)
        iconPath = parcel.readString() ?: ""
        // On API 33 (TIRAMISU) and later the typed readParcelable overload is used; older versions
        // use the overload that takes only a class loader.
        applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(ApplicationInfo::class.java.classLoader, ApplicationInfo::class.java)
        } else {
            parcel.readParcelable<ApplicationInfo>(
                ApplicationInfo::class.java.classLoader
            )
        }
        // 写入时此处为 flags，读取时丢弃
        parcel.readInt()
        state = parcel.readInt()
        count = parcel.readInt()
        checked = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (this.selected) 1.toByte() else 0.toByte())
        parcel.writeString(this.appName)
        parcel.writeString(this.packageName)
        parcel.writeLong(this.size)
        parcel.writeLong(this.dataSize)
        parcel.writeLong(this.lastModified)
        parcel.writeLong(this.totalSize)
        parcel.writeByte(if (this.system) 1.toByte() else 0.toByte())
        parcel.writeString(cachePath)
        parcel.writeString(versionName)
        parcel.writeString(summary)
        parcel.writeStringList(paths)
        parcel.writeTypedList(systemCaches)
        parcel.writeString(iconPath)
        parcel.writeParcelable(applicationInfo, flags)
        // The flags value is written as a spare int that the reader skips, and it must stay here
        // to keep state, count and checked aligned.
        parcel.writeInt(flags)
        parcel.writeInt(state)
        parcel.writeInt(count)
        parcel.writeByte(if (this.checked) 1.toByte() else 0.toByte())
    }

    /**
     * The only state value this class itself assigns is 1.
     */
    fun markStateDone() {
        state = 1
    }

    /**
     * Appends in order and keeps duplicates, so adding ["a"] to ["a"] gives ["a", "a"].
     */
    fun addPaths(newPaths: List<String>) {
        this.paths.addAll(newPaths.toList())
    }
}
