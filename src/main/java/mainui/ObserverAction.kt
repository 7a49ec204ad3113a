package mainui

import android.view.View
import androidx.lifecycle.Observer
import com.peldevo.web.smart.browser.ui.main.MainActivity
import layout.MainActivityBinding

/**
 * The main screen's bus observers (0 data cleared, 1 refresh, 2 tab mode switched): each brings the bottom
 * bar's tab count and badge up to date, keeping the bar as shown or hidden.
 */
class ObserverAction(private val activity: MainActivity, private val kind: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        val bar = (activity.binding() as MainActivityBinding).bottomBar.llRoot
        activity.setTabBarVisible(bar.visibility == View.VISIBLE)
    }
}
