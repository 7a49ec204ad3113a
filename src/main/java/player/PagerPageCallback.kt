package player

import androidx.viewpager2.widget.ViewPager2
import com.peldevo.web.smart.browser.file.PhotoOpenActivity
import java.io.File

/** Keeps the viewer's current item on the photo that the pager shows, for delete and share. */
class PagerPageCallback(private val activity: PhotoOpenActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val file: File = activity.adapter.files.getOrNull(position) ?: return
        activity.mediaItem?.let {
            it.path = file.absolutePath
            it.name = file.name
        }
    }
}
