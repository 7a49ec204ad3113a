/*
 * Merges downloaded playlist segments into one mp4 with ffmpeg, one request at a time. mergeQueue
 * holds pending MergeRequest objects, and merging tells whether a merge is running.
 * scheduleCleanup starts draining the queue. Each finished merge reports to its callback on the
 * main thread, then takes the next request. merging returns to false once the queue is empty. All
 * queue access locks on mergeQueue itself.
 */
package app.download

import app.billing.BitmapUtils
import app.billing.ScreenUtils
import app.files.FileUtils
import com.media.ffmpeg.FFMpegCmd
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VideoMerger {
    /**
     * Volatile, so a false written from the background scope is seen by other threads.
     */
    @Volatile
    @JvmField
    var merging: Boolean = false
    
    /**
     * Typed as Any but polled and cast to MergeRequest, so only MergeRequest values may go in,
     * under a lock on this list.
     */
    @JvmField
    val mergeQueue = LinkedList<Any>()
    
    @JvmStatic
    suspend fun mergeSegments(
        segmentListPath: String,
        callback: StartDownloadHandler
    ) {
        val segmentListFile = File(segmentListPath)
        // Output goes two levels above the playlist: for /d/video/list.m3u8 the directory is /d
        // and the name comes from the folder "video". Without such a directory the callback is not
        // invoked and the queue is not advanced.
        val parentDir = segmentListFile.parentFile?.parent ?: return
        
        // The empty last slot is filled with the output path once known; "-c copy" copies the
        // streams without re-encoding.
        val cmd = arrayOf(
            "ffmpeg",
            "-allowed_extensions",
            "ALL",
            "-i",
            segmentListPath,
            "-c",
            "copy",
            ""
        )
        
        val outputName = BitmapUtils.buildOutputName(parentDir, FileUtils.getFileName(segmentListFile.parentFile), "mp4")
        val outputPath = parentDir + File.separator + outputName
        cmd[7] = outputPath
        
        // An exit code of 0 reports success with the output path; any other value reports failure
        // with a null path.
        val result = FFMpegCmd.exec(cmd.size, cmd)
        
        if (result == 0) {
            withContext(Dispatchers.Main) {
                notifyMergeSuccess(callback, outputPath)
            }
        } else {
            String.format("Command execution failed with rc=%d and the output below.", result)
            withContext(Dispatchers.Main) {
                notifyMergeFailure(callback)
            }
        }
        
        // The next queued request is taken in the shared scope after the callback, whatever the
        // outcome.
        ScreenUtils.scope.launch {
            clearMergeState()
        }
    }
    
    @JvmStatic
    fun scheduleCleanup() {
        ScreenUtils.scope.launch {
            cleanupPendingMerges()
        }
    }

    private fun notifyMergeSuccess(callback: StartDownloadHandler, outputPath: String) {
        callback.invoke(true, outputPath)
    }

    /** A failed merge reports the download as it is: the segments and their playlist stay. */
    private fun notifyMergeFailure(callback: StartDownloadHandler) {
        callback.invoke(false, null)
    }

    /** Takes the next queued request after a merge, or ends the merging state when none is left. */
    private suspend fun clearMergeState() {
        val empty = synchronized(mergeQueue) { mergeQueue.isEmpty() }
        if (empty) {
            merging = false
        } else {
            cleanupPendingMerges()
        }
    }

    /** Runs the oldest queued request; with KEY_NOT_CONVERT_MP4 set, the download is reported without a merge. */
    private suspend fun cleanupPendingMerges() {
        // Requests are served oldest first, since poll takes the head of the list.
        val request = synchronized(mergeQueue) { mergeQueue.poll() } as MergeRequest?
        if (request == null) {
            merging = false
            return
        }
        val callback = request.onSuccess
        val path = request.pathTask
        // A request that skips conversion or lacks a path or a callback is answered with failure,
        // and the queue moves on to the next one.
        if (request.notConvertMp4 || path == null || callback == null) {
            withContext(Dispatchers.Main) { callback?.invoke(false, null) }
            clearMergeState()
            return
        }
        mergeSegments(path, callback)
    }
}
