/*
 * Rebuilds parcelled objects from a Parcel for one of many types, chosen by the integer passed at
 * construction, so one creator class can act as the CREATOR for every type it lists.
 * createFromParcel and newArray switch on that same integer, so an instance built for index 6 both
 * reads AppItem fields and allocates AppItem arrays. Some branches hand the Parcel to the target
 * type's own constructor. Others read each field inline, and there the sequence of reads must
 * match the order in which the fields were written, because a Parcel carries no field names. Index
 * 28 has its own branch, and any value outside 0 to 28 reaches the final else branch.
 */
package app.parcel

import android.app.PendingIntent
import android.content.pm.ApplicationInfo
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import com.google.firebase.perf.metrics.Trace
import app.adapters.Dispatcher
import app.content.ContentState
import app.executor.AppEntry
import app.executor.AppItem
import app.executor.FileGroup
import app.executor.FileItem
import app.executor.FilePart
import app.executor.readTypedParcelable
import app.list.ListState
import app.range.ValueRange
import app.state.ViewState
import app.widget.FloatState
import app.work.WorkInfoImpl
import app.work.parcel.AdResponse
import app.work.parcel.IdParcel
import app.work.parcel.InfoListParcel
import app.work.parcel.OptionsParcel
import app.work.parcel.ParametersParcel
import app.work.parcel.PayloadParcel
import app.work.parcel.RequestInfoParcel
import app.work.parcel.RequestListParcel
import app.work.parcel.ResultParcel
import app.work.parcel.RuntimeExtrasParcel
import app.work.parcel.StatusParcel
import app.work.parcel.UpdateParcel
import app.work.parcel.UuidParcel
import app.work.parcel.WorkInfoParcel
import app.work.parcel.WorkQueryParcel
import app.work.parcel.WorkRequestParcel

/**
 * The index is fixed for the instance's lifetime and is never read from the Parcel, so the caller
 * must pair each instance with the type that was actually written to the stream.
 */
class ParcelableCreator(val readUnknownObjectArray: Int) :
    Parcelable.Creator<Any> {

    /**
     * Each branch must consume exactly the bytes of one object, because callers such as
     * createTypedArrayList read the next element right after this returns.
     */
    override fun createFromParcel(input: Parcel): Any {
        when (this.readUnknownObjectArray) {
            0 -> {
                val intent = input.readParcelable<PendingIntent>(Bookmark::class.java.classLoader)
                // Any nonzero int is read as true and 0 as false.
                val readInt = input.readInt() != 0
                return BidCallback(intent, readInt)
            }

            1 -> {
                return ViewState(input)
            }

            2 -> {
                val obj = FloatState(input)
                // This float is read after FloatState's constructor has consumed its own portion
                // of the Parcel, so it must be the next value after those bytes.
                obj.value = input.readFloat()
                return obj
            }

            3 -> {
                return ParcelImpl(input)
            }

            4 -> {
                return ContentState(input)
            }

            5 -> {
                return Trace(input, false)
            }

            6 -> {
                val appItem = AppItem()
                appItem.appName = ""
                appItem.packageName = ""
                appItem.versionName = ""
                appItem.sourceDir = ""
                appItem.dataDir = ""
                appItem.permissions = ArrayList()
                appItem.installer = ""
                // Booleans are stored as a single byte, and any nonzero byte means true.
                appItem.isSelected = input.readByte().toInt() != 0
                // A null string in the Parcel becomes an empty string, which keeps these fields
                // non-null; the permission list below falls back to an empty list in the same way.
                appItem.appName = input.readString() ?: ""
                appItem.packageName = input.readString() ?: ""
                appItem.appSize = input.readLong()
                appItem.dataSize = input.readLong()
                appItem.cacheSize = input.readLong()
                appItem.installTime = input.readLong()
                appItem.isSystemApp = input.readByte().toInt() != 0
                appItem.versionName = input.readString() ?: ""
                appItem.sourceDir = input.readString() ?: ""
                appItem.dataDir = input.readString() ?: ""
                appItem.permissions = input.createStringArrayList() ?: ArrayList<String>()
                appItem.entries = input.createTypedArrayList(AppEntry.CREATOR)
                appItem.installer = input.readString() ?: ""
                // On API 33 and later this uses the project's readTypedParcelable extension, and
                // on older releases the class-loader form of readParcelable. Both use
                // ApplicationInfo's class loader and may yield null.
                appItem.applicationInfo =
                    if (Build.VERSION.SDK_INT >= 33) input.readTypedParcelable(ApplicationInfo::class.java.classLoader) as ApplicationInfo? else input.readParcelable<ApplicationInfo>(
                        ApplicationInfo::class.java.classLoader
                    )

                // This int is read and discarded so that versionCode, targetSdk and isEnabled are
                // taken from the positions that follow it.
                input.readInt()
                appItem.versionCode = input.readInt()
                appItem.targetSdk = input.readInt()
                appItem.isEnabled = input.readByte().toInt() != 0
                return appItem
            }

            7 -> {
                val workInfo = FileItem()
                workInfo.status = 2
                workInfo.name = input.readString()
                workInfo.path = input.readString()
                // createByteArray returns null when a null array was written.
                workInfo.bytes = input.createByteArray()
                workInfo.size = input.readLong()
                workInfo.originalSize = workInfo.size
                workInfo.count = input.readInt()
                workInfo.mimeType = input.readString()
                workInfo.isSelected = input.readByte().toInt() != 0
                workInfo.position = input.readInt()
                workInfo.extension = input.readString()
                workInfo.status = input.readInt()
                workInfo.tags = input.createStringArrayList()
                workInfo.parentPath = input.readString()
                workInfo.isHidden = input.readByte().toInt() != 0
                workInfo.isFavorite = input.readByte().toInt() != 0
                workInfo.originalSize = input.readLong()
                workInfo.hash = input.readString()
                // Nested parts are read through FilePart.CREATOR, and a null list in the Parcel
                // yields null here.
                workInfo.parts = input.createTypedArrayList(FilePart.CREATOR)
                return workInfo
            }

            8 -> {
                val workSpec = FileGroup()
                workSpec.isVisible = true
                workSpec.status = 2
                workSpec.title = input.readString()
                workSpec.type = input.readInt()
                workSpec.startTime = input.readLong()
                workSpec.endTime = workSpec.startTime
                workSpec.endTime = input.readLong()
                workSpec.isExpanded = input.readByte().toInt() != 0
                workSpec.isSelected = input.readByte().toInt() != 0
                workSpec.isVisible = input.readByte().toInt() != 0
                workSpec.count = input.readInt()
                workSpec.status = input.readInt()
                workSpec.position = input.readInt()
                // Child items are read through FileItem.CREATOR, and a null list written to the
                // Parcel gives null.
                workSpec.items = input.createTypedArrayList(FileItem.CREATOR)
                return workSpec
            }

            9 -> {
                val parcelImpl = AppEntry()
                parcelImpl.name = ""
                parcelImpl.packageName = ""
                parcelImpl.name = input.readString() ?: ""
                parcelImpl.packageName = input.readString() ?: ""
                parcelImpl.size = input.readLong()
                parcelImpl.applicationInfo =
                    if (Build.VERSION.SDK_INT >= 33) input.readTypedParcelable(ApplicationInfo::class.java.classLoader) as ApplicationInfo? else input.readParcelable<ApplicationInfo>(
                        ApplicationInfo::class.java.classLoader
                    )
                return parcelImpl
            }

            10 -> {
                val parcelImpl2 = FilePart()
                parcelImpl2.name = input.readString()
                parcelImpl2.path = input.readString()
                parcelImpl2.mimeType = input.readString()
                parcelImpl2.bytes = input.createByteArray()
                parcelImpl2.size = input.readLong()
                parcelImpl2.count = input.readInt()
                parcelImpl2.isSelected = input.readByte().toInt() != 0
                parcelImpl2.extension = input.readString()
                parcelImpl2.parentPath = input.readString()
                parcelImpl2.tags = input.createStringArrayList()
                return parcelImpl2
            }

            11 -> {
                return ListState(input)
            }

            12 -> {
                // Arguments are evaluated left to right, so the first long in the Parcel becomes
                // the first constructor argument.
                return ValueRange(input.readLong(), input.readLong())
            }

            13 -> {
                return UuidParcel(input)
            }

            14 -> {
                return PayloadParcel(input)
            }

            15 -> {
                return OptionsParcel(input)
            }

            16 -> {
                // The id string comes before the int, and the !! throws NullPointerException if a
                // null string was written.
                return IdParcel(input.readString()!!, input.readInt())
            }

            17 -> {
                return ResultParcel(input)
            }

            18 -> {
                return StatusParcel(input)
            }

            19 -> {
                val runtimeExtrasParcel = RuntimeExtrasParcel()
                val classLoader = RuntimeExtrasParcel::class.java.classLoader

                // Each optional value in this branch is preceded by an int flag. Only 1 means the
                // value follows; any other flag means nothing more is read for that value.
                val z = input.readInt() == 1
                val parcelable: Parcelable? = when (z) {
                    true -> input.readParcelable(classLoader)
                    else -> null
                }

                var typedUris: ArrayList<Uri?>? = null
                if (input.readInt() == 1) {
                    // The URIs arrive as a Parcelable array and are cast one element at a time, so
                    // a null element stays null in the list.
                    val uris = input.readParcelableArray(classLoader)!!
                    typedUris = ArrayList(uris.size)
                    for (uri in uris) {
                        typedUris.add(uri as Uri?)
                    }
                }

                var androidAuthorities: List<String>? = null
                if (input.readInt() == 1) {
                    androidAuthorities = input.createStringArrayList()
                }

                // A fresh Dispatcher is attached even when every flag was 0, so extras is set on
                // every object this branch returns.
                val obj = Dispatcher()
                runtimeExtrasParcel.extras = obj

                // The network is assigned only on API 28 and later; on older releases the
                // parcelable read above is consumed but not kept.
                if (Build.VERSION.SDK_INT >= 28) obj.network = parcelable as Network?
                if (typedUris != null) obj.uris = typedUris
                if (androidAuthorities != null) obj.authorities = androidAuthorities
                return runtimeExtrasParcel
            }

            20 -> {
                return UpdateParcel(input)
            }

            21 -> {
                val workRequestParcel = WorkRequestParcel()

                var workSpecId: String? = null
                if (input.readInt() == 1) {
                    workSpecId = input.readString()
                }

                val typeIndex = input.readInt()
                // The int is an index into typeValues, and a value outside its range throws an
                // index-out-of-bounds exception.
                val workType = WorkRequestParcel.typeValues[typeIndex]
                val inputCount = input.readInt()
                // The count sizes the list and drives the loop below, so a count of 0 gives an
                // empty list.
                val inputList = ArrayList<WorkInfoImpl>(inputCount)

                val infoClassLoader = WorkRequestParcel::class.java.classLoader
                // Each element is a WorkInfoParcel whose workInfo is cast to WorkInfoImpl; a null
                // element fails at the !!.
                for (index in 0..<inputCount) {
                    val parcelWrapper = input.readParcelable<WorkInfoParcel>(infoClassLoader)
                    inputList.add(parcelWrapper!!.workInfo as WorkInfoImpl)
                }

                var output: ArrayList<AdResponse>? = null
                // Output is optional. Flag 1 is followed by a count and that many
                // WorkRequestParcel entries, each unwrapped to its info; otherwise output stays
                // null.
                if (input.readInt() == 1) {
                    val outputCount = input.readInt()
                    output = ArrayList(outputCount)
                    for (index in 0..<outputCount) {
                        val workParcel = input.readParcelable<WorkRequestParcel>(infoClassLoader)
                        output.add(workParcel!!.info)
                    }
                }

                // Example: flag 1 with id "a", type index 0, count 2 with two WorkInfoParcels,
                // then flag 0, gives an AdResponse with id "a", typeValues[0], two inputs and null
                // output.
                workRequestParcel.info =
                    AdResponse(workSpecId, workType, inputList, output)
                return workRequestParcel
            }

            22 -> {
                return InfoListParcel(input)
            }

            23 -> {
                return RequestInfoParcel(input)
            }

            24 -> {
                return WorkQueryParcel(input)
            }

            25 -> {
                return WorkInfoParcel(input)
            }

            26 -> {
                return RequestListParcel(input)
            }

            27 -> {
                return ParametersParcel(input)
            }

            28 -> {
                return androidx.fragment.app.b_2(input)
            }

            else -> {
                // Any index not matched above, including negative values, ends up here.
                return androidx.fragment.app.c_2(input)
            }
        }
    }

    /**
     * Allocates an array of the requested length, with the element type chosen by the same index
     * as createFromParcel.
     */
    override fun newArray(output: Int): Array<out Any?> {
        when (this.readUnknownObjectArray) {
            0 ->
                return arrayOfNulls<Bookmark>(output)

            1 ->
                return arrayOfNulls<ViewState>(output)

            2 ->
                return arrayOfNulls<FloatState>(output)

            3 ->
                return arrayOfNulls<ParcelImpl>(output)

            4 ->
                return arrayOfNulls<ContentState>(output)

            5 ->
                return arrayOfNulls<Trace>(output)

            // Indexes 6 to 10 fill every slot with a new default instance; all other indexes
            // return arrays of nulls.
            6 ->
                return Array<AppItem?>(output) { AppItem() }

            7 ->
                return Array<FileItem?>(output) { FileItem() }

            8 ->
                return Array<FileGroup?>(output) { FileGroup() }

            9 ->
                return Array<AppEntry?>(output) { AppEntry() }

            10 ->
                return Array<FilePart?>(output) { FilePart() }

            11 ->
                return arrayOfNulls<ListState>(output)

            12 ->
                return arrayOfNulls<ValueRange>(output)

            13 ->
                return arrayOfNulls<UuidParcel>(output)

            14 ->
                return arrayOfNulls<PayloadParcel>(output)

            15 ->
                return arrayOfNulls<OptionsParcel>(output)

            16 ->
                return arrayOfNulls<IdParcel>(output)

            17 ->
                return arrayOfNulls<ResultParcel>(output)

            18 ->
                return arrayOfNulls<StatusParcel>(output)

            19 ->
                return arrayOfNulls<RuntimeExtrasParcel>(output)

            20 ->
                return arrayOfNulls<UpdateParcel>(output)

            21 ->
                return arrayOfNulls<WorkRequestParcel>(output)

            22 ->
                return arrayOfNulls<InfoListParcel>(output)

            23 ->
                return arrayOfNulls<RequestInfoParcel>(output)

            24 ->
                return arrayOfNulls<WorkQueryParcel>(output)

            25 ->
                return arrayOfNulls<WorkInfoParcel>(output)

            26 ->
                return arrayOfNulls<RequestListParcel>(output)

            27 ->
                return arrayOfNulls<ParametersParcel>(output)

            28 ->
                return arrayOfNulls<androidx.fragment.app.b_2>(output)

            else ->
                return arrayOfNulls<androidx.fragment.app.c_2>(output)
        }
    }
}
