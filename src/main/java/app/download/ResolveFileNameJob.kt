/*
 * Asks the server for a file name and writes it into fileNameRef. Stored header JSON for the URL
 * is loaded if present, and the request is sent with or without those headers. The name comes from
 * the final response URL, or from FileNames.fallback when that is empty. An extension from
 * Content-Type is added if the name still has no type. Any failure returns quietly, leaving the
 * last name written.
 */
package app.download

import app.files.FileTypeUtils

import app.api.ApiClient
import com.google.gson.Gson
import app.download2.DownloadUtils
import app.files.FileNames
import app.billing.BitmapUtils
import app.webview.VideoSniffer
import kotlin.jvm.internal.Ref

/**
 * 处理文件名
 */
suspend fun resolveFileNameJob(url: String, fileNameRef: Ref.ObjectRef<String>) {
    val jsonStr = try {
        VideoSniffer.loadTitle(url)
    } catch (e: Throwable) {
        return
    }
    try {
        var headers: Map<String, String>? = null
        if (jsonStr != null) {
            headers = Gson().fromJson<Map<String, String>>(
                jsonStr, HeaderMapTypeToken().type
            )
        }
        val downloadConfig = if (headers != null) {
            ApiClient.requestWithHeaders(url, headers)
        } else {
            ApiClient.request(url)
        }
        //从地址获取文件名称，为空时使用备选名称
        fileNameRef.element = BitmapUtils.fileNameFromUrl(downloadConfig.url)
        if (fileNameRef.element.isEmpty()) {
            fileNameRef.element = FileNames.fallback(url)
        }
        //给文件添加扩展名称
        if (FileTypeUtils.getFileType(fileNameRef.element).isEmpty()) {
            // Only the first Content-Type value is used; a missing header gives an empty string.
            val contentType = downloadConfig.headers["Content-Type"]?.get(0) ?: ""
            fileNameRef.element = BitmapUtils.appendExtension(fileNameRef.element, contentType)
        }
    } catch (e: Throwable) {
    }
}
