package app.download.list

import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.adapters.TrackItem

/**
 * State 0 makes every value the flow emits trigger a share of this file from the activity.
 */
suspend fun runFileDownloadFlow(file: TrackItem, activity: DownloadListActivity) {
    // Runs the file flow on the IO dispatcher and collects it for the activity
    flow(FileDownloadFlow(file, null) as suspend FlowCollector<Any?>.() -> Unit)
        .flowOn(Dispatchers.IO)
        .collect(SwitchLambda(0, activity, file))
}
