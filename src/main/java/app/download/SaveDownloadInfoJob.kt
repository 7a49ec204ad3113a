package app.download

import com.liulishuo.okdownload.DownloadTask
import kotlinx.coroutines.CoroutineScope

/** The launch block that stores a task's download row (saveDownloadInfo). */
fun SaveDownloadInfo(task: DownloadTask?, completion: Any?): suspend CoroutineScope.() -> Unit = { saveDownloadInfo(task) }
