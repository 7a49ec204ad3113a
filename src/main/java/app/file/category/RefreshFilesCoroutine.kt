package app.file.category

import app.adapters.ItemType
import app.player.MediaScanner
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The storage page's load ([LoadViewModel.load]): on a refresh the media index is scanned again
 * first; then the indexed files, newest first, go to [LoadViewModel.loading] as the page's rows.
 */
class RefreshFilesCoroutine(
    private val refresh: Boolean,
    private val viewModel: LoadViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = suspend {
        val rows = withContext(Dispatchers.IO) {
            if (refresh) {
                MediaScanner.scanPending = true
                MediaScanner.scanMedia()
            }
            val files = BrowserDB.getInstance().fileDao().getAll().sortedByDescending { it.modifiedAt }
            ArrayList<ItemType>(files.map { with(MediaScanner) { it.toMediaItem() } })
        }
        viewModel.loading.value = rows
        Unit
    }.startCoroutineUninterceptedOrReturn(continuation)
}
