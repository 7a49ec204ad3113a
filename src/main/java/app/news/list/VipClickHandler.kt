/*
 * Click callback for list rows, written as a (View) -> Unit so it can be passed to setOnClick.
 * Mode 0 starts VipActivity with VIP_FROM set to 5. Any other mode opens PageNavigator with the
 * host's activity, and nothing happens when that activity is null.
 */
package app.news.list

import android.content.Intent
import android.view.View
import app.navigation.PageNavigator
import com.peldevo.web.smart.browser.ui.vip.VipActivity

class VipClickHandler(val host: NewsAdapter, val mode: Int) : (View) -> Unit {

    override fun invoke(it: View) {
        when (mode) {
            0 -> {
                val context = host.getContext()
                context.startActivity(
                    Intent(host.getContext(), VipActivity::class.java)
                        .putExtra("VIP_FROM", 5)
                )
            }
            else -> {
                val activity = host.activity
                if (activity != null) PageNavigator.open(activity)
            }
        }
    }
}
