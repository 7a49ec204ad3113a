package app.download.list

import common.ToastUtils
import com.peldevo.web.smart.browser.R
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** The rename in the download question: checks the chosen name (DownloadFileCheckTask). */
fun AddContinuation(dialog: DownloadTipsDialog, chosen: Ref.ObjectRef<String>, completion: Any?): suspend CoroutineScope.() -> Unit =
    { DownloadFileCheckTask(dialog, chosen).run() }

/** The rename in the download info sheet: checks the chosen name (DuplicateFileCheck). */
fun LocalRenameContinuation(dialog: DownloadInfoDialog, chosen: Ref.ObjectRef<String>, completion: Any?): suspend CoroutineScope.() -> Unit =
    { DuplicateFileCheck(dialog, chosen).invoke(this) }

/** No stored download has the chosen name: the question takes it; else a toast says it is there. */
fun FetchContinuation(downloads: Ref.ObjectRef<List<*>>, dialog: DownloadTipsDialog, chosen: Ref.ObjectRef<String>): suspend CoroutineScope.() -> Unit = {
    if (downloads.element.isNullOrEmpty()) {
        dialog.name = chosen.element
        dialog.binding.tvName.text = File(chosen.element).nameWithoutExtension
    } else {
        ToastUtils.show(R.string.already_downloaded)
    }
}

/** The same for the download info sheet: its file path takes the chosen name. */
fun DuplicateResultHandler(downloads: Ref.ObjectRef<List<*>>, dialog: DownloadInfoDialog, chosen: Ref.ObjectRef<String>): suspend CoroutineScope.() -> Unit = {
    if (downloads.element.isNullOrEmpty()) {
        dialog.filePath = File(File(dialog.filePath.orEmpty()).parentFile, chosen.element).path
        dialog.binding.tvName.text = File(chosen.element).nameWithoutExtension
    } else {
        ToastUtils.show(R.string.already_downloaded)
    }
}
