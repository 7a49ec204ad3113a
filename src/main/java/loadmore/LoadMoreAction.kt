package loadmore

import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView

/** The end of the home news list was reached: the next page is asked for while the server gave a token for one. */
class LoadMoreAction(private val homeView: WebHomeView, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val token = homeView.pageToken
        if (!token.isNullOrEmpty()) {
            homeView.action?.invoke(token, true)
        }
    }
}
