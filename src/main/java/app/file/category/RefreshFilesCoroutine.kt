package app.file.category

import app.adapters.ItemType
import app.media.ApkCategory
import app.media.ArchiveCategory
import app.media.AudioCategory
import app.media.DocumentCategory
import app.media.ImageCategory
import app.media.VideoCategory
import app.player.MediaScanner
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The extensions of each category page (KEY_CATEGORY_TYPE 0..5), in the order of the storage header's counts. */
val categoryExtensions = listOf(ImageCategory.extensions, VideoCategory.extensions, AudioCategory.extensions,
    DocumentCategory.extensions, ArchiveCategory.extensions, ApkCategory.extensions)

/**
 * The storage page's load ([LoadViewModel.load]): on a refresh the media index is scanned again
 * first; then the indexed files, newest first, go to [LoadViewModel.loading] as the page's rows.
 * A category page's load ([LoadViewModel.loadFiles]) keeps the files of its [type] only.
 */
class RefreshFilesCoroutine @JvmOverloads constructor(
    private val refresh: Boolean,
    private val viewModel: LoadViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    private val type: Int = -1,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = suspend {
        val rows = withContext(Dispatchers.IO) {
            if (refresh) {
                MediaScanner.scanPending = true
                MediaScanner.scanMedia()
            }
            val files = BrowserDB.getInstance().fileDao().getAll().sortedByDescending { it.modifiedAt }
            ArrayList<ItemType>(files.map { with(MediaScanner) { it.toMediaItem() } }
                .filter { type !in categoryExtensions.indices || it.extension in categoryExtensions[type] })
        }
        viewModel.loading.value = rows
        Unit
    }.startCoroutineUninterceptedOrReturn(continuation)
}
