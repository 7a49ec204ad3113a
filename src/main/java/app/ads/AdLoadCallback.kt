package app.ads

import android.view.View
import app.search2.SearchActivity2
import app.ui.binding.SearchActivityBinding

/** The search screen's native ad closed (kind 18): the ad row hides and the ad is let go. */
class AdLoadCallback(private val activity: SearchActivity2, private val kind: Int) : () -> Unit {
    override fun invoke() {
        (activity.binding as SearchActivityBinding).rlAd.visibility = View.GONE
        activity.nativeAd = null
    }
}
