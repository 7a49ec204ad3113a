package app.tabs2

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import com.peldevo.web.smart.browser.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

// The background jobs that TabManager launches on ScreenUtils.scope; files live in filesDir.

/**
 * Keeps the snapshot as the tab's thumbnail and, for a normal tab, writes it to BUNDLE_SHOT_<id>
 * (private tabs keep theirs in memory only), then calls back on the main thread.
 */
fun CaptureThumbnailJob(snapshot: Bitmap, tabItem: TabItem, private: Boolean, callback: () -> Unit): suspend CoroutineScope.() -> Unit = {
    tabItem.thumbnail = snapshot
    if (!private) {
        try {
            FileOutputStream(tabItem.thumbnailPath()).use { snapshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    withContext(Dispatchers.Main) { callback() }
}

/** Writes the bundle, parcelled, to the named file; TabManager.readSavedBundle reads it back. */
fun SaveTabStateJob(name: String, bundle: Bundle): suspend CoroutineScope.() -> Unit = {
    val parcel = Parcel.obtain()
    try {
        parcel.writeBundle(bundle)
        File(BaseApplication.getAppContext().filesDir, name).writeBytes(parcel.marshall())
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        parcel.recycle()
    }
}

fun DeleteSavedTabJob(name: String): suspend CoroutineScope.() -> Unit = {
    File(BaseApplication.getAppContext().filesDir, name).delete()
}

/** Deletes the saved page and the thumbnail of each tab. */
fun ClearSavedTabsJob(tabs: List<TabItem>): suspend CoroutineScope.() -> Unit = {
    val dir = BaseApplication.getAppContext().filesDir
    for (tab in tabs) {
        File(dir, "BUNDLE_SAVE_${tab.id}").delete()
        File(dir, "BUNDLE_SHOT_${tab.id}").delete()
    }
}
