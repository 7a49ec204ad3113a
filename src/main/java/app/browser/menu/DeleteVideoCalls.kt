package app.browser.menu

import com.peldevo.web.smart.browser.R
import common.ToastUtils

/**
 * The end of the rename check (deleteVideo), on the main thread: a name that a download already
 * has is refused with the same notice as an existing file; otherwise the row shows the new name.
 */
fun deleteRecords(info: List<*>?, holder: VideoItemHolder, fileName: String) {
    if (!info.isNullOrEmpty()) {
        ToastUtils.show(R.string.coroutine_scope_provider_impl)
        return
    }
    holder.adapter.notifyItemChanged(holder.layoutPosition)
}
