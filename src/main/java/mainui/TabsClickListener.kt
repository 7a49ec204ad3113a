package mainui

import android.content.Intent
import android.view.View
import com.peldevo.web.smart.browser.ui.main.MainActivity
import com.peldevo.web.smart.browser.ui.tab.SwitchTabActivity

/** The tabs button of the bottom bar: opens the tab switcher. */
class TabsClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, SwitchTabActivity::class.java))
    }
}
