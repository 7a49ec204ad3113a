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
    @Volatile
    @JvmField
    var merging: Boolean = false
    
    @JvmField
    val mergeQueue = LinkedList<Any>()
    
    @JvmStatic
    suspend fun mergeSegments(
        segmentListPath: String,
        callback: StartDownloadHandler
    ) {
        val segmentListFile = File(segmentListPath)
        // Output goes to the grandparent directory of the segment list. Without one, the method
        // returns and the callback is never called.
        val parentDir = segmentListFile.parentFile?.parent ?: return
        
        // "-c copy" remuxes the segments without re-encoding. The empty last slot is filled with
        // the output path below.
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
        
        val outputName = BitmapUtils.buildOutputName(parentDir, FileUtils.getFileName(segmentListFile), "mp4")
        val outputPath = parentDir + File.separator + outputName
        // Index 7 is the final element, where ffmpeg expects the output file. Adding arguments
        // means moving this index.
        cmd[7] = outputPath
        
        val result = FFMpegCmd.exec(cmd.size, cmd)
        
        // Exit code 0 is success. Both outcomes notify the callback on the main thread.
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
        
        // Merge state is cleared after either outcome.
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
}
