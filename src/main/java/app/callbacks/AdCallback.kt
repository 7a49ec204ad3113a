package app.callbacks

import android.view.View
import app.download.list.AdSheetDialog
import com.peldevo.web.smart.browser.R

/** What runs when a sheet's native ad is closed; kind 3: the download sheet hides its ad row and takes its plain background. */
class AdCallback(private val owner: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> {
                val dialog = owner as AdSheetDialog
                dialog.adView = null
                dialog.binding.rlAd.visibility = View.GONE
                dialog.binding.layoutContent.setBackgroundResource(R.drawable.rect_bg_theme_gray_corner_up_8dp)
            }
        }
    }
}
