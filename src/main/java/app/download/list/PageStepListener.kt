package app.download.list

import android.view.View
import viewbindings.DownloadHelpBinding

/** The tutorial's arrows: [kind] 0 turns the pager to the page before, 1 to the page after. */
class PageStepListener(private val binding: DownloadHelpBinding, private val kind: Int) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val pager = binding.pager
        pager.currentItem = if (kind == 0) pager.currentItem - 1 else pager.currentItem + 1
    }
}
