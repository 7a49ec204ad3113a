/*
 * Writes the Base64 payload of a data URL to targetFile and keeps a download record keyed by the
 * data URL and page URL. A missing record is inserted at level 0 before writing. If an existing
 * record's file is still on disk, the job stops with a null callback on the main thread. After a
 * successful write, the media scanner is told about the file and the record is saved at level 4
 * with pos 100. The callback then gets the record on the main thread.
 */
package app.download

import app.files.FileTypeUtils

import android.media.MediaScannerConnection
import com.peldevo.web.smart.browser.BaseApplication
import app.adapters.TrackItem
import app.webview.VideoSniffer
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.Base64

/**
 * 保存dataUrl的base64图片
 */
suspend fun saveDataUrlJob(
    dataUrl: String,
    pageUrl: String,
    storageDir: File,
    targetFile: File,
    callback: (Any?) -> Unit,
    message: String
) {
    val model: TrackItem
    val found = BrowserDB.getInstance().downloadDao().findItem(dataUrl, pageUrl)
    //没有找到记录
    if (found == null) {
        model = TrackItem()
        model.ext = model.kind
        model.mediaId = dataUrl
        model.dataPath = pageUrl
        model.displayName = targetFile.absolutePath //本地实际的地址
        model.album = VideoSniffer.pageUrlByVideo[dataUrl]
        model.category = FileTypeUtils.getFileType(pageUrl)
        model.level = 0
        model.addedAt = System.currentTimeMillis() //下载时间
        BrowserDB.getInstance().downloadDao().insertItem(model)
    } else {//能找到记录，检查记录中文件是否存在
        // A record whose file was deleted falls through and is reused, so the file is written
        // again under the same record.
        if (File(found.displayName).exists()) {// 文件存在，直接返回
            withContext(Dispatchers.Main) {
                callback.invoke(null)
            }
            return
        }
        model = found
    }

    // On any failure, such as bad Base64 or an IO error, the record is marked failed (level 9)
    // and the callback is not called.
    try {
        if (!storageDir.exists()) storageDir.mkdirs()
        if (!targetFile.exists()) targetFile.createNewFile()

        // Everything after the first comma is the payload: for "data:image/png;base64,AAAA" that
        // is "AAAA". Without a comma, indexOf gives -1 and the whole string is decoded.
        val base64 = dataUrl.substring(dataUrl.indexOf(",") + 1)
        val decodeByte = Base64.getDecoder().decode(base64)
        val fileOutStream = FileOutputStream(targetFile)
        // use closes the stream even when the write throws.
        fileOutStream.use { it.write(decodeByte) }

        //通知系统文件创建
        MediaScannerConnection.scanFile(
            BaseApplication.appContext(),
            arrayOf(targetFile.absolutePath),
            null
        ) { _, _ -> }

        //更新数据库记录
        model.level = 4
        model.sizeBytes = targetFile.length()
        model.modifiedAt = targetFile.length()
        model.pos = 100
        BrowserDB.getInstance().downloadDao().insertItem(model)
        withContext(Dispatchers.Main) {
            callback.invoke(model)
        }
    } catch (e: Throwable) {
        model.level = 9
        BrowserDB.getInstance().downloadDao().insertItem(model)
    }
}
