/*
 * After a one-second pause, stores the connectivity state, then reloads and fetches news when
 * online, or shows the no-network state.
 */
package app.history

import app.billing.LaunchHelper
import kotlinx.coroutines.delay
import state.LoadState

suspend fun NewsFragment.networkCheck() {
    delay(1000L)
    this.isOnline = LaunchHelper.isNetworkAvailable(this.context)
    if (this.isOnline) {
        this.viewModel.reloadIfSelected()
        this.fetchNews()
    } else {
        this.showState(LoadState.NO_NETWORK)
    }
}
