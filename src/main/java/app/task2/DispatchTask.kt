package app.task2

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics3.DeleteFilesEvent
import app.files.FileUtils
import app.media.MediaItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.file.PermissionMaskActivity
import java.io.File
import app.billing.AppHelper
import app.browser.actions.BookmarkAction
import app.tabswitch.TabSwitchLauncher
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.peldevo.web.smart.browser.util.StorageCheckObserver

/**
 * What a confirm button runs; kind selects it and the types of host, first and second.
 * Kind 4: the page's tabs button (BottomNaviClickListener), once the tab's thumbnail is saved: the tab switcher opens over
 * the host activity from the tab's view [first], as the main bar's Tabs button opens it, and the button takes taps again.
 * Kind 5: deletes the media file [first] that the user confirmed, with its row of the media index, and tells the
 * screens (DeleteFilesEvent).
 * Kind 7: opens the all-files access page for the host activity, with its hint over it; on the return to it the first result
 * runs first(true) when access was given, else second().
 */
class DispatchTask(val host: Any?, val first: Any?, val second: Any?, val kind: Int) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            4 -> {
                TabSwitchLauncher.start(host as Activity, first as View)
                (second as BookmarkAction).isReady = true
            }
            5 -> {
                val item = first as MediaItem
                FileUtils.deleteFile(File(item.path))
                BrowserDB.getInstance().fileDao().let { dao -> dao.getByPath(item.path)?.let { dao.delete(listOf(it)) } }
                LiveEventBus.get<Any>(DeleteFilesEvent::class.java.name).post(DeleteFilesEvent(mutableListOf(item)))
            }
            7 -> {
                val activity = host as AppCompatActivity
                XXPermissions.startPermissionActivity(activity, Permission.MANAGE_EXTERNAL_STORAGE)
                // The hint over the settings page: where to give the access.
                activity.startActivity(Intent(activity, PermissionMaskActivity::class.java))
                activity.lifecycle.addObserver(StorageCheckObserver(activity) { granted ->
                    if (AppHelper.callbackCount == 0) {
                        if (granted) (first as (Boolean) -> Unit)(true) else (second as () -> Unit)()
                    }
                    AppHelper.callbackCount++
                })
            }
        }
    }
}
