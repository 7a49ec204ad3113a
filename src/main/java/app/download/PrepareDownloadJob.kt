/*
 * Prepares a download from a URL. Data URLs are handed straight to
 * DownloadUtils.resolveDownloadFile. Other URLs take their title from the matching sniffed
 * UrlRule's note, or else from a name cut from the URL. If that title has no recognised file type,
 * resolveFileNameJob may replace it on the IO dispatcher. The title and the rule travel in
 * Ref.ObjectRef holders, so the lookup can rewrite the name before startDownloadJob reads it on
 * the main thread.
 */
package app.download

import app.files.FileTypeUtils

import app.download2.DownloadUtils
import app.search.filter.UrlRule
import app.billing.BitmapUtils
import app.webview.VideoSniffer
import com.peldevo.web.smart.browser.download.DownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * 资源准备
 */
suspend fun prepareDownloadJob(
    videoUrl: String,
    activity: androidx.appcompat.app.AppCompatActivity,
    pageUrl: String,
    contentLength: Long
) {
    //base64处理
    if (videoUrl.startsWith("data:")) {
        // Data URLs are saved in the background and skip the name lookup and the dialog. The
        // callback takes any value: the saved record, or null.
        DownloadUtils.resolveDownloadFile(videoUrl, "") { _: Any? -> }
        return
    }
    //查找对应的资源记录
    val fileSizeRef: Ref.ObjectRef<UrlRule?> = Ref.ObjectRef()
    // Searches a copy of the sniffed values; the first rule whose tag equals the URL wins, and the
    // result is null if none matches.
    fileSizeRef.element =
        ArrayList(VideoSniffer.videos.values).firstOrNull { it.tag == videoUrl }
    val title: Ref.ObjectRef<String> = Ref.ObjectRef()
    //优先获取资源名称
    title.element = fileSizeRef.element?.note ?: ""
    //资源名称为空，自动填入备选名称
    if (title.element.isEmpty()) {
        var name = BitmapUtils.fileNameFromUrl(videoUrl)
        val file = File(name)
        //判断长度,不能超过60
        if (file.nameWithoutExtension.length > 60) {
            // For example, a base name of 75 characters with extension mp4 becomes its first 60
            // characters plus ".mp4"; a name without an extension gets no dot.
            name = file.nameWithoutExtension.substring(0, 60) +
                    if (file.extension.isNotEmpty()) ".${file.extension}" else ""
        }
        title.element = name
    }

    if (FileTypeUtils.getFileType(title.element).isEmpty()) {
        withContext(Dispatchers.IO) {
            resolveFileNameJob(videoUrl, title)
        }
    }

    withContext(Dispatchers.Main) {
        startDownloadJob(title, activity, videoUrl, pageUrl, contentLength, fileSizeRef)
    }
}
