/*
 * Deletes a video's file, asks MediaScanner to scan its parent folder, then removes its saved
 * playback progress by path, passing the item and onDone to SwitchLambda with index 7.
 */
package app.player

import app.download.list.SwitchLambda
import com.peldevo.web.smart.browser.db.BrowserDB
import java.io.File
import media.VideoItem
import app.files.FileUtils

suspend fun deleteVideoFlowCoroutine(
    model: VideoItem,
    onDone: () -> Unit
) {
    tb.I_2.h(
        tb.E_2 { collector: tb.j<Unit> ->
            FileUtils.delete(model.path)
            MediaScanner.scanFiles(File(model.path).parent)
            BrowserDB.getInstance().videoProgressDao().deleteByPath(model.path)
            collector.d(Unit)
        }, qb.Q_2.c

    ).b(SwitchLambda(7, model, onDone))
}
