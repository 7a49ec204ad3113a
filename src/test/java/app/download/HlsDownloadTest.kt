package app.download

import app.search.filter.UrlRule
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.download.DownloadService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** A stream found on a page: the detect sheet's download of its playlist fetches both segments and merges them. */
@RunWith(RobolectricTestRunner::class)
class HlsDownloadTest {
    @Test
    fun anM3u8WithTwoSegmentsIsFetchedAndMerged() {
        val first = ByteArray(188 * 40) { 0x47 }
        val second = ByteArray(188 * 30) { if (it % 188 == 0) 0x47 else 1 }
        val playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:3.0,\nseg1.ts\n#EXT-X-ENDLIST\n"
        val server = FileServer(mapOf("/v/index.m3u8" to playlist.toByteArray(), "/v/seg0.ts" to first, "/v/seg1.ts" to second))
        prepareDevice()
        val url = server.url("/v/index.m3u8")
        // What the sniffer offers for the stream and the user ticks in the detect sheet.
        val video = UrlRule().apply { tag = url; path = "clip.m3u8"; isPrivate = true }

        runBlocking { DownloadService.startDownloads(arrayListOf(video)) }

        // The merged stream takes the download's name; its row points at it, done.
        val merged = File(DownloadService.downloadDir, "clip.mp4")
        val row = { FileServer.offMain { BrowserDB.getInstance().downloadDao().findItem(url, "clip.mp4") } }
        assertTrue(FileServer.waitFor { row()?.level == 4 })
        assertEquals(merged.path, row()!!.displayName)
        assertArrayEquals(first + second, merged.readBytes())
        server.stop()
    }

    @Test
    fun aSavedPlaylistWithTitledSegmentsIsFetchedAndMerged() {
        val first = ByteArray(188 * 40) { 0x47 }
        val second = ByteArray(188 * 30) { if (it % 188 == 0) 0x47 else 1 }
        val playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,Part 1.5\nseg0.ts\n#EXTINF:3.0,Part 2\nseg1.ts\n#EXT-X-ENDLIST\n"
        val server = FileServer(mapOf("/v/seg0.ts" to first, "/v/seg1.ts" to second))
        prepareDevice()
        val url = server.url("/v/index.m3u8")
        // The sniffer's saved copy of the page's playlist, offered as the stream's one variant.
        val copy = File(RuntimeEnvironment.getApplication().cacheDir, "index.m3u8").apply { writeText(playlist) }
        val saved = UrlRule().apply { tag = "file://" + copy.path; path = "clip.m3u8" }
        val video = UrlRule().apply { tag = url; path = "clip.m3u8"; isPrivate = true; filters = arrayListOf(saved) }

        runBlocking { DownloadService.startDownloads(arrayListOf(video)) }

        val merged = File(DownloadService.downloadDir, "clip.mp4")
        val row = { FileServer.offMain { BrowserDB.getInstance().downloadDao().findItem(url, "clip.mp4") } }
        assertTrue(FileServer.waitFor { row()?.level == 4 })
        assertArrayEquals(first + second, merged.readBytes())
        server.stop()
    }
}
