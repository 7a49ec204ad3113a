package app.navbar

import android.view.View
import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView

/** Scrolling the home news list closes the quick-link menu that a long press opened. */
class NewsScrollListener(private val homeView: WebHomeView) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        homeView.dataSource?.dismiss()
    }
}
