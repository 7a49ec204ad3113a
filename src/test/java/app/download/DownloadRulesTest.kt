/*
 * Checks UniqueFileNameResolver against a file already on disk and a batch set of names shared
 * between calls.
 */
package app.download

import com.peldevo.web.smart.browser.download.DownloadService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The names downloads get: a name taken on disk or earlier in the same batch gets the next number. */
@RunWith(RobolectricTestRunner::class)
class DownloadRulesTest {
    @Test
    fun aNameTakenOnDiskOrInTheBatchGetsTheNextNumber() = runBlocking {
        prepareDevice()
        File(DownloadService.downloadDir).apply { mkdirs() }.resolve("clip.mp4").writeText("x")
        val batch = HashSet<String>()
        assertEquals("clip(1).mp4", UniqueFileNameResolver("clip.mp4", "http://h.example/v", batch).resolve())
        // clip(1).mp4 is not on disk, so getting clip(2).mp4 shows the first resolve recorded its
        // result in the shared batch.
        assertEquals("clip(2).mp4", UniqueFileNameResolver("clip.mp4", "http://h.example/v", batch).resolve())
        assertEquals("song.mp3", UniqueFileNameResolver("song.mp3", "http://h.example/s", batch).resolve())
        // A batch holding a full path is matched too, and the number goes before the last dot
        // only: a.b.mp4 becomes a.b(1).mp4.
        assertEquals("a.b(1).mp4", UniqueFileNameResolver("a.b.mp4", "http://h.example/a", hashSetOf(File(DownloadService.downloadDir).path + "/a.b.mp4")).resolve())
    }
}
