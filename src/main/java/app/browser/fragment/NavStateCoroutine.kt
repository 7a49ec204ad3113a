/*
 * Enables the forward button only if the current tab's WebView can go forward, with no page
 * counting as false. After 100 ms it hides the loading view, unless the activity is gone or
 * finishing.
 */
package app.browser.fragment

import android.view.View
import app.tabs2.TabManager
import kotlinx.coroutines.delay

suspend fun updateNavigationState(fragment: WebFragment){
    val binding=fragment.binding; val browserPage=TabManager.browserPage; binding.bottomNaviBar.setForwardEnabled(browserPage?.webView?.canGoForward()?:false)
    delay(100L); val activity=fragment.activity ?: return; if(activity.isDestroyed || activity.isFinishing) return
    fragment.binding.loadingView.visibility=View.GONE
}
