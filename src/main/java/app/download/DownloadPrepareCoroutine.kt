/*
 * Prepares one download and hands it to OkDownload. A saved row for the same url and file name is
 * reused, which restores its page tag and saved request headers into VideoSniffer's caches and
 * keeps its folder. Otherwise a new TrackItem is built under DownloadService.downloadDir. Headers
 * from VideoSniffer.loadTitle, when present, are sent with a probe request and added to the task.
 * The task id is then written into the row's ext before the row is saved, which links the row, the
 * pending-task map and the notification ids.
 */
package app.download

import app.adapters.TrackItem
import com.liulishuo.okdownload.DownloadTask
import app.files.FileTypeUtils
import app.ads3.GsonHolder
import app.api.ApiClient
import app.webview.VideoSniffer
import com.google.gson.Gson
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.download.DownloadService
import java.io.File

/**
 * Reuses the stored row for url + fileName, or creates a new one. Then it builds the task, saves
 * the row under the task id, registers the task and queues it in the engine.
 */
suspend fun downloadPrepareCoroutine(
        fileName: String,
        url: String,
        sourceKey: String
    ) {
        val headerJson: String?
        var taskFile = BrowserDB.getInstance().downloadDao()
            .findItem(url, fileName)
        val fileForSaving: File
        if (taskFile != null) {
            val tempFileName = taskFile.album
            if (tempFileName != null) {
                VideoSniffer.pageUrlByVideo[sourceKey] = tempFileName
            }

            val sessionDao = BrowserDB.getInstance()
                .headerHistoryDao()
            val session = sessionDao.databaseQuery(url)
            if (session != null) {
                session.headerJson?.let { VideoSniffer.metadataCache[url] = it }
            }

            // A reused row keeps its folder, which is the parent of the full path stored in
            // displayName.
            fileForSaving = File(taskFile.displayName).getParentFile()
        } else {
            val groupTag = VideoSniffer.pageUrlByVideo[sourceKey]
            val relativePath: String
            // With a page tag the folder is downloadDir plus a separator, for example "/dl"
            // becomes "/dl/". File treats both as the same directory.
            if (groupTag == null) {
                relativePath = ""
            } else {
                relativePath = File.separator
            }
            val downloadDirectory = DownloadService.downloadDir
            fileForSaving = File(downloadDirectory + relativePath)
            // mkdirs returns false when the folder already exists, and that result is ignored.
            fileForSaving.mkdirs()
            val trackItem = TrackItem()
            trackItem.mediaId = url
            trackItem.album = groupTag
            trackItem.dataPath = fileName
            trackItem.displayName = (
                File(fileForSaving, fileName).getAbsolutePath()
            )
            val contentType = FileTypeUtils.getFileType(fileName)
            trackItem.category = contentType
            trackItem.level = 0
            trackItem.addedAt = System.currentTimeMillis()
            taskFile = trackItem
        }
        // The returned string is parsed as a JSON object of header names to values. Null means a
        // plain request and no extra headers.
        headerJson = VideoSniffer.loadTitle(url)
        var task: DownloadTask
        if (headerJson != null) {
            val headersMap = Gson()
                .fromJson(headerJson, HeadersTypeToken().type) as Map<String, String?>
            // The probe request runs inline, so a network failure throws to the caller. Only a bad
            // Content-Length number is caught.
            val httpResult = ApiClient.requestWithHeaders(url, headersMap)
            val responseHeaders = httpResult.responseHeaders as Map<String, List<String>?>
            if (responseHeaders.containsKey("Content-Length")) {
                val lengthList = responseHeaders.get("Content-Length")!!
                if (lengthList.size > 0) {
                    try {
                        lengthList.get(0).toLong()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }
            val builder = DownloadTask.Builder(
                url, fileForSaving.getAbsolutePath(),
                fileName
            )
            for (key in headersMap.keys) {
                builder.addHeader(key, headersMap[key])
            }
            // Progress callbacks come at most every 500 ms, which paces notification updates.
            // passIfAlreadyCompleted false makes a finished file download again, and up to 5
            // connections split the file.
            builder.setMinIntervalMillisCallbackProcess(500)
            builder.setPassIfAlreadyCompleted(false)
            builder.setFilename(fileName)
            builder.setConnectionCount(5)
            task = builder.build()
        } else {
            val request = ApiClient.request(url)
            val responseHeaders = request.responseHeaders as Map<String, List<String>?>
            if (responseHeaders.containsKey("Content-Length")) {
                val lengthList = responseHeaders.get("Content-Length")!!
                if (lengthList.size > 0) {
                    try {
                        lengthList.get(0).toLong()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }
            val builder = DownloadTask.Builder(
                url, fileForSaving.getAbsolutePath(),
                fileName
            )
            builder.setMinIntervalMillisCallbackProcess(500)
            builder.setPassIfAlreadyCompleted(false)
            builder.setFilename(fileName)
            builder.setConnectionCount(5)
            task = builder.build()
        }
        // The task id becomes ext, which is the id used for this download's notifications and
        // action intents.
        taskFile.ext = task.id
        BrowserDB.getInstance().downloadDao()
            .insertItem(taskFile)
        DownloadService.pendingTasks.put(task.id, task)
        // Queued only once its row is saved, so that an end that comes at once is written to it.
        // OkDownload's dispatcher skips a task that is already completed or running under the same
        // file.
        task.enqueue(DownloadService.downloadListener)
    }
