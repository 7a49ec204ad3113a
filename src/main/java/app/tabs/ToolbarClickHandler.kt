package app.tabs

import app.tabs2.TabManager

/**
 * The tab switcher's buttons. Kind 0 back, 1 a new tab in the shown mode, 2 close every tab of the
 * shown mode, 3 show the private tabs, 4 show the normal tabs.
 */
class ToolbarClickHandler(private val activity: SwitchTabActivity2, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val mode = activity.shouldUsePrivateMode
        when (kind) {
            0 -> activity.onBackPressed()
            1 -> {
                if (mode != TabManager.privateMode) TabManager.setPrivateMode(mode)
                activity.wantsPrivateMode = mode
                TabManager.addWebTab(TabManager.getTabs(mode).size, null)
                activity.finishAfterTransition()
            }
            2 -> {
                TabManager.clearTabList(mode)
                activity.reloadTabs(mode)
                activity.updateActionButtons()
            }
            else -> {
                val private = kind == 3
                if (private == mode) return
                activity.shouldUsePrivateMode = private
                activity.updateTabButtons(private)
                activity.reloadTabs(private)
            }
        }
    }
}
