package login

import app.sync.SyncManager
import com.peldevo.web.smart.browser.ui.mine.login.SyncSettingActivity

/**
 * Clicks of the sync settings: back (0), else the switch of bookmarks (1), history (2), search (3)
 * or navigation (4), bits 1, 2, 4 and 8 of [SyncManager.syncSetting].
 */
class SyncSettingClickHandler(
    @JvmField val activity: SyncSettingActivity,
    @JvmField val index: Int
) : Function1<Any?, Unit> {
    override fun invoke(view: Any?) {
        val binding = activity.binding
        val check = when (index) {
            0 -> {
                activity.onBackPressed()
                return
            }
            1 -> binding.ivCheckBookmark
            2 -> binding.ivCheckHistory
            3 -> binding.ivCheckSearch
            else -> binding.ivCheckNavigation
        }
        val bit = 1 shl (index - 1)
        SyncManager.setSyncSetting(SyncManager.syncSetting xor bit)
        check.isSelected = (SyncManager.syncSetting and bit) > 0
    }
}
