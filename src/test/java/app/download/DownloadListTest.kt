/*
 * Exercises the download list screen on a real finished download. finished enqueues a file from a
 * local FileServer through DownloadUtils, waits for its row to reach level 4, opens
 * DownloadListActivity and waits until holder finds a row for the name; each test then acts on
 * that row's buttons and checks the table, the files in DownloadService's folder and the intents
 * started.
 */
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
import android.view.ViewGroup
import app.download.list.RenameDialogFragment
import app.ui.ConfirmCancelDialog
import app.ui.binding.DownloadListBinding
import com.peldevo.web.smart.browser.file.VideoOpenActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The download list: rename, search, share and delete a finished download, open it. */
@RunWith(RobolectricTestRunner::class)
class DownloadListTest {
    /**
     * Two million bytes cycling through 0 to 240, so the transfer takes many 8 KiB chunks.
     */
    private val bytes = ByteArray(2_000_000) { (it % 241).toByte() }

    /**
     * Row by URL and saved name; a rename keeps the URL and changes the name, so the rename check
     * looks up the new name with the same URL.
     */
    private fun row(url: String, name: String) = FileServer.offMain { BrowserDB.getInstance().downloadDao().findItem(url, name) }

    /** The holder of the list's row for [name], once the list shows it. */
    private fun holder(list: DownloadListActivity, name: String): DownloadViewHolder? {
        val recycler = list.findViewById<RecyclerView>(2131363797)!!
        // Measured and laid out at 1080 by 1920 by hand so the RecyclerView creates its visible
        // children without an attached window; only rows that fit this area can be found.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        for (i in 0 until recycler.childCount) {
            val h = recycler.getChildViewHolder(recycler.getChildAt(i))
            // Matches on the item's dataPath, the saved name; rows that are not TrackItem are
            // skipped by the safe cast.
            if (h is DownloadViewHolder && (h.adapter.items[h.layoutPosition] as? TrackItem)?.dataPath == name) return h
        }
        return null
    }

    /** A download that ran to the end, and the list that shows it. */
    private fun finished(server: FileServer, name: String): Pair<String, DownloadListActivity> {
        prepareDevice()
        val url = server.url("/$name")
        DownloadUtils.enqueueDownload(null, name, url)
        // The failure message is the level read before the wait begins.
        assertTrue("" + row(url, name)?.level, FileServer.waitFor { row(url, name)?.level == 4 })
        val list = Robolectric.buildActivity(DownloadListActivity::class.java).setup().get()
        assertTrue(FileServer.waitFor { holder(list, name) != null })
        return url to list
    }

    @Test
    fun renameShareAndDeleteAFinishedDownload() {
        val server = FileServer(mapOf("/song.mp3" to bytes))
        val (url, list) = finished(server, "song.mp3")

        // In the options popup this test uses the first entry as rename and the second as share.
        holder(list, "song.mp3")!!.binding.ivMore.performClick()
        (list.optionsDialog!!.contentView as ViewGroup).getChildAt(0).performClick()
        val rename = { list.supportFragmentManager.fragments.filterIsInstance<RenameDialogFragment>().firstOrNull() }
        assertTrue(FileServer.waitFor { rename()?.view != null })
        // Only the stem is typed: the file becomes tune.mp3, keeping the old extension.
        rename()!!.binding.etEdit.setText("tune")
        rename()!!.binding.btnConfirm.performClick()
        val renamed = File(DownloadService.downloadDir, "tune.mp3")
        assertTrue(FileServer.waitFor { row(url, "tune.mp3") != null && renamed.exists() })
        // The rename moves the file rather than copying it.
        assertFalse(File(DownloadService.downloadDir, "song.mp3").exists())

        // The search keeps the rows whose name holds the typed text.
        val search = (list.binding as DownloadListBinding).searchInput
        (list.binding as DownloadListBinding).ivSearch.performClick()
        search.setText("song")
        // A query of the old name hides the renamed row.
        assertTrue(FileServer.waitFor { holder(list, "tune.mp3") == null })
        search.setText("tun")
        assertTrue(FileServer.waitFor { holder(list, "tune.mp3") != null })
        holder(list, "tune.mp3")!!.binding.ivMore.performClick()
        (list.optionsDialog!!.contentView as ViewGroup).getChildAt(1).performClick()
        val chooser = shadowOf(list).nextStartedActivity
        // The started activity is a chooser whose wrapped intent carries the send.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The file itself (androidx's FileProvider keeps the first test's paths for the process, so no scheme is asserted).
        assertEquals("tune.mp3", shared.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)

        // ivDownload on a finished row opens a confirm, whose OK deletes both the row and the
        // file.
        holder(list, "tune.mp3")!!.binding.ivDownload.performClick()
        val confirm = { list.supportFragmentManager.fragments.filterIsInstance<ConfirmCancelDialog>().firstOrNull() }
        assertTrue(FileServer.waitFor { confirm()?.view != null })
        confirm()!!.binding.btnConfirm.performClick()
        assertTrue(FileServer.waitFor { row(url, "tune.mp3") == null && !renamed.exists() })
        server.stop()
    }

    @Test
    fun aFinishedVideoOpensInThePlayer() {
        val server = FileServer(mapOf("/clip.mp4" to bytes))
        val (_, list) = finished(server, "clip.mp4")
        // Tapping a finished video's row starts VideoOpenActivity with the file's full path as the
        // path extra.
        holder(list, "clip.mp4")!!.itemView.performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(VideoOpenActivity::class.java.name, opened.component!!.className)
        assertEquals(File(DownloadService.downloadDir, "clip.mp4").path, opened.getStringExtra("path"))
        server.stop()
    }
}
