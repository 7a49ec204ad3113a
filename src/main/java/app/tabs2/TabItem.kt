package app.tabs2

import android.graphics.Bitmap
import com.peldevo.web.smart.browser.BaseApplication
import java.io.File

/**
 * One entry of a tab list: id 0 or more is a web tab, -1 shorts, -2 news, -4 the "new tab" button
 * of the switch screen. The thumbnail is kept in memory only; its file is BUNDLE_SHOT_<id>.
 */
class TabItem(val id: Int, var title: String) {
    @Transient
    var thumbnail: Bitmap? = null

    fun thumbnailPath(): String = File(BaseApplication.getAppContext().filesDir, "BUNDLE_SHOT_$id").absolutePath
}
