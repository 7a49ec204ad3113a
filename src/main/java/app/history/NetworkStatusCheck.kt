/*
 * After a one-second suspension, stores the network check on the activity. It then fetches the
 * news detail when connected, or sets the no-network load state.
 */
package app.history

import app.billing.LaunchHelper
import state.LoadState
import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity
import kotlinx.coroutines.delay

class NetworkStatusCheck(
    val activity: NewsDetailActivity
) {
    suspend operator fun invoke() {
        delay(1000L)
        activity.isConnected = LaunchHelper.isNetworkAvailable(activity)
        if (activity.isConnected) {
            activity.fetchNewsDetail()
        } else {
            activity.setLoadState(LoadState.NO_NETWORK)
        }
    }
}
