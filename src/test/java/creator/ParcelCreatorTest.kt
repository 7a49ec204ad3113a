/*
 * Writes a GarbageGroup holding one GarbageChild into an Android Parcel under Robolectric, rewinds
 * it, reads it back through GarbageGroup.CREATOR and checks every field set on both objects.
 */
package creator

import android.os.Parcel
import com.peldevo.web.smart.browser.ui.garbage.bean.GarbageChild
import com.peldevo.web.smart.browser.ui.garbage.bean.GarbageGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A scanned group survives a parcel with its children, each read back by its own creator. */
@RunWith(RobolectricTestRunner::class)
class ParcelCreatorTest {

    @Test
    fun groupWithChildrenRoundTrips() {
        val group = GarbageGroup().apply {
            name = "APK files"
            size = 300
            children = arrayListOf(GarbageChild().apply { title = "old.apk"; path = "/sdcard/old.apk"; size = 300; type = 3; selected = true })
        }
        val parcel = Parcel.obtain()
        group.writeToParcel(parcel, 0)
        // Writing leaves the data position at the end, and the creator reads from the current
        // position, so rewinding to 0 makes it start at the group's first field.
        parcel.setDataPosition(0)
        val back = GarbageGroup.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals("APK files", back.name)
        assertEquals(300L, back.size)
        val child = back.children!!.single()
        assertEquals(listOf("old.apk", "/sdcard/old.apk"), listOf(child.title, child.path))
        assertEquals(300L, child.size)
        assertEquals(3, child.type)
        assertEquals(true, child.selected)
    }
}
