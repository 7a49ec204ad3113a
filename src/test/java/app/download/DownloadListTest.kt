package app.download

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TrackItem
import app.download.list.DownloadViewHolder
import app.download2.DownloadUtils
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.download.DownloadService
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The download list: a row's progress button pauses its download and resumes it to the end. */
@RunWith(RobolectricTestRunner::class)
class DownloadListTest {
    private val bytes = ByteArray(2_000_000) { (it % 241).toByte() }

    private fun row(url: String, name: String) = FileServer.offMain { BrowserDB.getInstance().downloadDao().findItem(url, name) }

    /** The holder of the list's row for [name], once the list shows it. */
    private fun holder(list: DownloadListActivity, name: String): DownloadViewHolder? {
        val recycler = list.findViewById<RecyclerView>(2131363797)!!
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        for (i in 0 until recycler.childCount) {
            val h = recycler.getChildViewHolder(recycler.getChildAt(i))
            if (h is DownloadViewHolder && (h.adapter.items[h.layoutPosition] as? TrackItem)?.dataPath == name) return h
        }
        return null
    }

    @Test
    fun pauseThenResumeFinishesIt() {
        val server = FileServer(mapOf("/movie.mp4" to bytes), chunkDelayMs = 200)
        prepareDevice()
        val url = server.url("/movie.mp4")
        DownloadUtils.enqueueDownload(null, "movie.mp4", url)
        assertTrue(FileServer.waitFor { DownloadService.taskMap.values.any { it.url == url } })

        val list = Robolectric.buildActivity(DownloadListActivity::class.java, Intent().putExtra("PUSH_TO", true)).setup().get()
        assertTrue(FileServer.waitFor { holder(list, "movie.mp4") != null })
        holder(list, "movie.mp4")!!.binding.flProgress.performClick()
        assertTrue(FileServer.waitFor { row(url, "movie.mp4")?.level == 3 })
        val file = File(DownloadService.downloadDir, "movie.mp4")
        assertTrue(file.length() < bytes.size)

        assertTrue(FileServer.waitFor { holder(list, "movie.mp4")?.let { (it.adapter.items[it.layoutPosition] as TrackItem).level == 3 } == true })
        holder(list, "movie.mp4")!!.binding.flProgress.performClick()
        assertTrue(FileServer.waitFor { row(url, "movie.mp4")?.level == 4 })
        assertArrayEquals(bytes, file.readBytes())
        server.stop()
    }
}
