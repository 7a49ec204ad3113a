package player

import android.view.View
import app.player.MediaScanner
import com.peldevo.web.smart.browser.file.PhotoOpenActivity

/** The photo viewer's buttons: back (kind 0), delete the shown photo after a confirmation (1), share it (2). */
class PhotoClickListener(private val activity: PhotoOpenActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val item = activity.mediaItem
        when (kind) {
            0 -> activity.finish()
            1 -> if (item != null) MediaScanner.showDeleteDialog(activity, item)
            else -> if (item != null) MediaScanner.shareFiles(activity, listOf(item.path))
        }
    }
}
