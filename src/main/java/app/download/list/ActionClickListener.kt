package app.download.list

import android.content.Intent
import android.view.View
import app.analytics3.Analytics
import com.peldevo.web.smart.browser.ui.vip.VipActivity

/**
 * The buttons of DownloadTipsDialog, as ClickHandler is DownloadInfoDialog's: type 1 opens the VIP screen, 0
 * downloads, and any other value (the free download) logs the click and then downloads.
 */
class ActionClickListener(private val owner: DownloadTipsDialog, private val type: Int) : Function1<View, Unit> {

    override fun invoke(v: View) {
        when (type) {
            1 -> {
                val intent = Intent(owner.requireContext(), VipActivity::class.java)
                intent.putExtra("VIP_FROM", 2)
                owner.startActivity(intent)
            }
            0 -> owner.confirmDownload()
            else -> {
                if (owner.freeVisible) {
                    Analytics.logEventWithArg("Kib_download_button_click", "Free")
                }
                owner.confirmDownload()
            }
        }
    }
}
