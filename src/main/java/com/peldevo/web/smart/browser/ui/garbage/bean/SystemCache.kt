/*
 * Records a package name, label, size and optional ApplicationInfo, and is parceled as a typed
 * list inside AppInfo.systemCaches. Reading follows the write order: two strings, one long, then
 * the ApplicationInfo.
 */
package com.peldevo.web.smart.browser.ui.garbage.bean

import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import creator.ParcelCreator

import kotlin.jvm.JvmField

class SystemCache() : Parcelable {

    var packageName: String = ""

    var label: String = ""

    var size: Long = 0

    var applicationInfo: ApplicationInfo? = null

    constructor(parcel: Parcel) : this() {
        // Null strings from the parcel become empty, so packageName and label are never null.
        packageName = parcel.readString() ?: ""
        label = parcel.readString() ?: ""
        size = parcel.readLong()
        // The typed overload is used on API 33 and later; a null ApplicationInfo written by
        // writeParcelable reads back as null.
        applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(ApplicationInfo::class.java.classLoader, ApplicationInfo::class.java)
        } else {
            parcel.readParcelable<ApplicationInfo>(
                ApplicationInfo::class.java.classLoader
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(label)
        parcel.writeLong(size)
        parcel.writeParcelable(applicationInfo,flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemCache> = ParcelCreator(6)
    }
}
