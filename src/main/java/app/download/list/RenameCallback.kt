package app.download.list

import androidx.lifecycle.lifecycleScope
import app.adapters.TrackItem
import app.analytics3.Analytics
import app.billing.ScreenUtils
import app.browser.menu.deleteVideo
import app.browser.menu.VideoInfoAdapter
import app.browser.menu.VideoItemHolder
import app.webview.WebViewManager
import com.peldevo.web.smart.browser.download.model.VideoInfo
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * One callback serves two rename flows selected by mode: 0 from the DownloadListActivity
 * constructor, 1 from the adapter constructor. Fields are typed Any and cast back per mode, so a
 * mismatched mode and field throws ClassCastException.
 */
class RenameCallback private constructor(
    val mode: Int,
    val suffix: String,
    val context: Any,
    val target: Any,
    val source: Any
) : (String) -> Unit {

    constructor(activity: DownloadListActivity, suffix: String, task: TrackItem, nameRef: Ref.ObjectRef<String>) : this(0, suffix, activity, task, nameRef)

    constructor(suffix: String, oldName: String, adapter: VideoInfoAdapter, holder: VideoItemHolder) : this(1, suffix, oldName, adapter, holder)

    override fun invoke(name: String) {
        when (this.mode) {
            0 -> {
                val activity = this.context as DownloadListActivity
                activity.lifecycleScope.launch(block = DownloadFlowLambda(name, this.suffix, this.target as TrackItem, this.source as Ref.ObjectRef<String>, activity))
                return
            }
            else -> {
                // The suffix is added after a dot only when non-empty, e.g. "clip" with suffix
                // "mp4" gives "clip.mp4", with empty suffix just "clip".
                var str = name
                if (this.suffix.isNotEmpty()) {
                    str = name + '.' + this.suffix
                }
                // An unchanged name returns here, so no event is logged and no coroutine starts.
                if (str == this.context as String) {
                    return
                }
                val adapter = this.target as VideoInfoAdapter
                val holder = this.source as VideoItemHolder
                (adapter.items[holder.layoutPosition] as VideoInfo).id = str
                Analytics.logEventWithArg("Kib_Browser_confirm_popup_rename", if (WebViewManager.isTutorial) { "tutorial" } else { "other" })
                // The item id is set before the coroutine launches, so the list already holds the
                // new name while it runs.
                ScreenUtils.scope.launch { deleteVideo(adapter, holder, str) }
                return
            }
        }
    }
}
