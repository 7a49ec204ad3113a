package app.download.list

import kotlinx.coroutines.CoroutineScope

/** A native ad of the download placement came in: the download sheet shows it (updateAd). */
internal class PendingProcessTask(private val dialog: AdSheetDialog, completion: Any?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        dialog.updateAd(false)
    }
}
