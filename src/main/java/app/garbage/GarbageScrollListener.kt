package app.garbage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity

/** Shows the result line only while the list has scrolled less than the header's height. */
class GarbageScrollListener(private val activity: GarbageActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val scrolled = recyclerView.computeVerticalScrollOffset()
        activity.binding.tvResult.visibility = if (scrolled < activity.scanCount) View.VISIBLE else View.INVISIBLE
    }
}
