/*
 * Click handler for DownloadInfoDialog in which type picks the action. Type 1 opens VipActivity
 * with VIP_FROM set to 2, and type 0 goes straight to confirmRename. Any other type logs the
 * detector click, adds a Free-tagged event when owner.hasFreeHint is true, then calls
 * confirmRename.
 */
package app.download.list

import android.content.Intent
import android.view.View
import app.analytics3.Analytics
import com.peldevo.web.smart.browser.ui.vip.VipActivity

class ClickHandler(private val owner:DownloadInfoDialog, private val type: Int) : Function1<View, Unit> {

    override fun invoke(v: View) {
        when(type){
            1 -> {
                val intent = Intent(owner.requireContext(), VipActivity::class.java)
                intent.putExtra("VIP_FROM", 2)
                owner.startActivity(intent)
            }
            0 -> {
                owner.confirmRename()
            }
        else -> {
        if (owner.hasFreeHint) {
            Analytics.logEventWithArg("Kib_download_button_click", "Free")
        }
            Analytics.logEvent("Kib_Browser_download_detector_click")
            owner.confirmRename()
        }
        }
    }
}
