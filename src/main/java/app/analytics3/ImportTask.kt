package app.analytics3

import app.adapters.LocalMedia
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.CoroutineScope
import refs.ValueHolder
import kotlin.coroutines.Continuation

/**
 * Adds a downloaded video to the local media table (FileData), so the player's lists show it; an
 * entry that is not a video (null) adds nothing. Runs on the background scope it is launched in.
 */
class ImportTask(
    private val item: MediaItem,
    private val holder: ValueHolder,
    private val completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val media = holder.value as LocalMedia? ?: return Unit
        BrowserDB.getInstance().fileDao().insert(listOf(media))
        return Unit
    }
}
