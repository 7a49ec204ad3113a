package downloads

import android.view.KeyEvent
import android.view.View
import app.billing.AppHelper
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity

/**
 * The download list's search field: Enter closes the keyboard (the list already follows the text as it is
 * typed); other keys go on to the field.
 */
class SearchKeyListener(val activity: DownloadListActivity) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false
        if (event.action == KeyEvent.ACTION_UP) {
            AppHelper.hideSoftKeyboard(activity, v)
        }
        return true
    }
}
