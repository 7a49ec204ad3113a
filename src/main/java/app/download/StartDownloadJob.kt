/*
 * Decides how a prepared download starts. Names containing "m3u8" are queued at once. Other names
 * go through UniqueFileNameResolver on the IO dispatcher, and a changed result is treated as an
 * existing file. Each branch either queues directly when its no-tip preference is set, or shows
 * the download dialog with the content length, the sniffed rule's size (0 if none) and the exists
 * flag.
 */
package app.download

import app.download2.DownloadUtils
import app.search.filter.UrlRule
import app.billing.Prefs
import com.peldevo.web.smart.browser.download.DownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashSet
import kotlin.jvm.internal.Ref

suspend fun startDownloadJob(
    fileNameRef: Ref.ObjectRef<String>,
    activity: androidx.appcompat.app.AppCompatActivity,
    videoUrl: String,
    pageUrl: String,
    contentLength: Long,
    downloadRef: Ref.ObjectRef<UrlRule?>
) {
    //是否为 m3u8(hls)
    if (fileNameRef.element.contains("m3u8")) {
        //开始下载m3u8
        DownloadUtils.enqueueDownload(activity, fileNameRef.element, videoUrl, null, true)
        return
    }
    //演示视频
    if (videoUrl == "https://appassets.androidplatform.net/assets/guide/assets/guide.mp4") {
        fileNameRef.element = "Demo_Dancing girl.mp4"
    }
    val videoName: String = fileNameRef.element
    val newPath = resolveDownloadFile(
        videoName,
        videoUrl,
        HashSet<String>()
    )
    if (fileNameRef.element != newPath) {// 生成了新文件路径
        // The re-download case has its own no-tip preference, separate from the one for a new file
        // below.
        if (Prefs.getBoolean("KEY_REDOWNLOAD_NO_TIP", false)) {
            DownloadUtils.enqueueDownload(activity, newPath, videoUrl, null, true)
        } else {
            DownloadUtils.showDownloadDialog(
                activity,
                newPath,
                videoUrl,
                contentLength,
                (downloadRef.element?.sizeBytes ?: 0.0).toLong(), //数据库记录大小
                true //文件是否存在
            )
        }
    } else {
        if (Prefs.getBoolean("KEY_DOWNLOAD_NO_TIP", false)) {
            //没提示，直接下载
            DownloadUtils.enqueueDownload(activity, fileNameRef.element, videoUrl, null, true)
        } else {
            DownloadUtils.showDownloadDialog(
                activity,
                fileNameRef.element,
                videoUrl,
                contentLength,
                (downloadRef.element?.sizeBytes ?: 0.0).toLong(), //数据库记录大小
                false //文件是否存在
            )
        }
    }
}


/**
 * Each call builds the resolver with a fresh, empty set of used names and runs it off the main
 * thread.
 */
private suspend fun resolveDownloadFile(
    fileName: String,
    url: String,
    usedNames: HashSet<String>
) = withContext(Dispatchers.IO) {
    UniqueFileNameResolver(fileName, url, usedNames).resolve()
}
