package app.download

import app.common.FileUtils
import app.format.NumberUtils
import app.adapters.BrowserRecord
import app.adapters.CompositeAdapter
import app.adapters.TrackItem
import java.io.File
import java.io.IOException
import java.util.Locale

class DownloadProgressListener(
    val directory: File,
    val hlsDownloader: HlsDownloader,
    val model: TrackItem,
    val taskDao: BrowserRecord
) : Y9.c_2 {

    var lastBytes: Long = 0L
    val holder = CompositeAdapter(11)

    init {
        // Callbacks reach this listener through holder.secondary, so it must be set before any
        // callback arrives.
        holder.secondary = this
    }

    override fun a(task: Y9.f_2, i: Int, map: Map<String, List<String>>) {
    }

    override fun b(task: Y9.f_2, i: Int, l: Long) {
    }

    override fun c(task: Y9.f_2, i: Int, map: Map<String, List<String>>) {
    }

    override fun d(task: Y9.f_2, map: Map<String, List<String>>) {
    }

    override fun e(task: Y9.f_2, i: Int, l: Long) {
    }

    override fun f(task: Y9.f_2, info: aa.c_2) {
        ((holder.primary as ka.e_2).b(task) as ka.a_2?)?.let { progress ->
            progress.a(info)
            progress.b = true
            progress.c = true
            progress.d = true
        }
    }

    override fun g(task: Y9.f_2) {
        (holder.primary as ka.e_2).a(task, null)
        (holder.secondary as DownloadProgressListener?)?.apply {
            // The byte baseline restarts at zero, so the next delta counts from the new start.
            lastBytes = 0L
        }
    }

    override fun h(i: Int, i2: Int, task: Y9.f_2, map: Map<String, List<String>>) {
        val handler = holder.primary as ka.e_2
        task.i()
        (handler.b(task) as ka.a_2?)?.let { progress ->
            if (progress.c && progress.d) {
                progress.d = false
            }
            if ((holder.secondary as DownloadProgressListener?) != null) {
                progress.e.get()
            }
        }
    }

    override fun i(task: Y9.f_2, i: Int, l: Long) {
        // 更新进度
        val handler = holder.primary as ka.e_2
        task.i()
        (handler.b(task) as ka.a_2?)?.let { progress ->
            progress.e.addAndGet(l)
            (holder.secondary as DownloadProgressListener?)?.apply {
                // progress.e is the running byte total for this task.
                val addAndGet = progress.e.get()
                synchronized(hlsDownloader.segmentLock) {
                    // The growth since the previous callback is added to lastUpdateTime. For
                    // example, totals of 3000 then 5000 add 2000.
                    hlsDownloader.lastUpdateTime += (addAndGet - lastBytes)
                    val currentTimeMillis = System.currentTimeMillis()
                    val elapsed = currentTimeMillis - hlsDownloader.createdAt
                    // Reports are throttled to at most one per 500 ms window, measured from
                    // createdAt.
                    if (elapsed > 500) {
                        val delta =
                            hlsDownloader.lastUpdateTime - hlsDownloader.lastProgressTime
                        hlsDownloader.lastProgressTime = hlsDownloader.lastUpdateTime
                        hlsDownloader.lastRetryTime += elapsed
                        // Speed is bytes in this window times 1000 over the window in ms. For
                        // example, 256000 bytes in 800 ms gives 320000 per second.
                        model.title = NumberUtils.round((delta * 1000) / elapsed)//速度
                        // This is the average rate: all bytes counted over the summed window times
                        // held in lastRetryTime.
                        model.artist = NumberUtils.round(
                            (hlsDownloader.lastUpdateTime * 1000) / hlsDownloader.lastRetryTime
                        ) + "/s"
                        model.level = 2//状态
                        // While bytes are still arriving, progress is held below 100 so the record
                        // never shows as finished.
                        if (model.trackIndex == 100) {//进度
                            model.trackIndex = 99
                        }

                        //更新数据库
                        HlsDownloader.updateTrack(model, taskDao)

                        // The next window starts now.
                        hlsDownloader.createdAt = currentTimeMillis
                        DownloadNotifications.updateProgressNotification(
                            model,
                            model.title.toUpperCase(Locale.getDefault())
                        )
                    }
                    // The baseline advances on every callback, including those that are not
                    // reported.
                    lastBytes = addAndGet
                }
            }
        }
    }

    override fun j(task: Y9.f_2, info: aa.c_2, cause: ba.b_2) {
        ((holder.primary as ka.e_2).b(task) as ka.a_2?)?.let { progress ->
            progress.a(info)
            if (progress.b && (holder.secondary as DownloadProgressListener?) != null) {
                // 重新从头下载时不做处理
            }
            progress.b = true
            progress.c = false
            progress.d = true
        }
    }

    override fun k(task: Y9.f_2, cause: ba.a_2, e: IOException?) {
        // 下载结束
        (holder.primary as ka.e_2).c(task, task.i())
        (holder.secondary as DownloadProgressListener?)?.apply {
            // On any end other than COMPLETED, the partially written file with that name in
            // directory is deleted.
            if (cause != ba.a_2.COMPLETED) {
                cause.name //错误描述
                e?.message //详细描述
                task.L.a
                e?.printStackTrace()
                task.L.a?.let { name ->
                    File(directory.absolutePath, name).takeIf { it.exists() }?.let {
                        FileUtils.delete(it)
                    }
                }
            }
        }
    }
}
