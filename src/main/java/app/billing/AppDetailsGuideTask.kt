package app.billing

import android.os.Looper
import com.peldevo.web.smart.browser.R
import common.ToastUtils

/**
 * Posted on [looper] right after DefaultBrowserHelper opens the app details page for the default
 * browser role: tells the user which setting to change there.
 */
class AppDetailsGuideTask(val looper: Looper) : Runnable {
    override fun run() {
        ToastUtils.showLong(R.string.default_browser_app_details_guide)
    }
}
