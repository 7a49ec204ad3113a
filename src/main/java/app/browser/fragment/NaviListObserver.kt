/*
 * A single observer serves two streams, chosen by kind. Kind 0 expects NavigationChangedEvent; any
 * other kind expects CanStartBidContinuation and refreshes the home view's data.
 */
package app.browser.fragment

import androidx.lifecycle.Observer
import app.analytics3.CanStartBidContinuation
import app.analytics3.NavigationChangedEvent
import app.navigation.NavigationManager
import app.ui.BaseActivity
import homelist.HomeAdapter

class NaviListObserver(val owner: WebFragment, val kind: Int): Observer<Any> {
  override fun onChanged(value: Any) { when (kind) {
    0 -> { val event=value as NavigationChangedEvent; if(event.isListChanged){
      // A new ArrayList copy is submitted, so the adapter receives a different list instance from
      // NavigationManager's.
      val adapter=owner.binding.webHomeView.headerBinding.newsList.adapter as HomeAdapter; adapter.submitList(ArrayList(NavigationManager.navigationItems))
    } else {
      // startupDone is always cleared. The view model refreshes now, or pendingRefresh is set
      // while the BaseActivity is paused; with no activity, nothing else happens.
      owner.startupDone=false; val activity=owner.activity; if(activity != null){ if((activity as BaseActivity<*>).isPaused){ owner.pendingRefresh=true } else { owner.getViewModel().refresh() } }
    } }
    else -> { value as CanStartBidContinuation; owner.binding.webHomeView.refreshData() }
  } }
}
