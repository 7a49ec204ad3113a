package app.webview

import android.graphics.Bitmap
import android.net.Uri
import app.adapters.ViewConfig
import app.billing.BitmapUtils
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlin.jvm.internal.Ref.ObjectRef
import java.io.File

// Saves a page thumbnail and records it in the icon table.
@JvmName("saveThumbnail")
internal suspend fun saveThumbnail(
    name: ObjectRef<Any?>,
    thumbnailBitmap: Bitmap,
    file: ObjectRef<Any?>,
    chromeClient: BrowserChromeClient,
    pageUrl: ObjectRef<Any?>,
    thumbnailPath: ObjectRef<Any?>
) {

    // 5) ensure the thumbnail file exists
    val needsSave = (name.element as File).exists() ||
            BitmapUtils.saveBitmap(
                thumbnailBitmap,
                (name.element as File).parent,
                file.element as String
            )

    // Reached only when the file already existed or saving it succeeded; a failed save skips the
    // history and icon updates.
    if (!needsSave) return

    val lastVisit = chromeClient.lastVisited
    // History is rewritten only when the stored query differs from this page URL.
    if (lastVisit != null && lastVisit.query != pageUrl.element
    ) {
        lastVisit.query = (pageUrl.element as String?) ?: ""
        BrowserChromeClient.recordHistory(chromeClient, lastVisit)
    }

    // 7) build the icon record
    val normalized = BitmapUtils.getIconKey(pageUrl.element as String?)
    val vc = ViewConfig().apply {
        label = Uri.fromFile(File(thumbnailPath.element as String)).toString()
        mode = 2
        // Lowercased so lookups by tag ignore case.
        tag = normalized.lowercase()
        // Shorter side of the bitmap, e.g. 300x200 gives 200, used to rank renders.
        flags = minOf(thumbnailBitmap.width, thumbnailBitmap.height)
    }

    // 8a) if we already have a record by this tag
    val existing =
        BrowserDB.getInstance().iconDao().get(vc.tag)
    if (existing != null) {
        // if the new render is strictly bigger, replace the DB entry
        if (vc.flags > existing.flags) {
            BrowserDB.getInstance().iconDao().put(vc)
            BitmapUtils.iconCache[vc.tag] = vc
        }
        // else: keep the existing one (no-op)

        // 8b) no record yet: only cache it
    } else {
        BitmapUtils.iconCache[vc.tag] = vc
    }

}
