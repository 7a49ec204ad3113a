/*
 * One creator serves five beans. kind picks the constructor in createFromParcel and the element
 * type in newArray, so both must map a kind to the same class.
 */
package creator

import android.os.Parcel
import android.os.Parcelable
import com.peldevo.web.smart.browser.ui.garbage.bean.AppInfo
import com.peldevo.web.smart.browser.ui.garbage.bean.GarbageChild
import com.peldevo.web.smart.browser.ui.garbage.bean.GarbageGroup
import com.peldevo.web.smart.browser.ui.garbage.bean.SystemCache
import com.peldevo.web.smart.browser.ui.garbage.bean.TrasjChildDetails

/**
 * The Parcelable.Creator of the cleaner's beans; kind names the bean, as each bean's CREATOR
 * passes it.
 */
class ParcelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // A kind outside 3 to 6, such as 0, reads the parcel as TrasjChildDetails. The cast to T
        // is unchecked, so a mismatch shows as a ClassCastException where the caller uses the
        // result.
        3 -> AppInfo(parcel)
        4 -> GarbageChild(parcel)
        5 -> GarbageGroup(parcel)
        6 -> SystemCache(parcel)
        else -> TrasjChildDetails(parcel)
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        3 -> arrayOfNulls<AppInfo>(size)
        4 -> arrayOfNulls<GarbageChild>(size)
        5 -> arrayOfNulls<GarbageGroup>(size)
        6 -> arrayOfNulls<SystemCache>(size)
        else -> arrayOfNulls<TrasjChildDetails>(size)
    } as Array<T?>
}
