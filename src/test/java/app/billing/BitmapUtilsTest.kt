/*
 * Checks BitmapUtils' address helpers against fixed inputs under Robolectric: the name and
 * extension taken from a URL, HLS detection, the domain without a leading www, a numbered output
 * name that avoids files already in a folder, and telling addresses from search words.
 */
package app.billing

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules that downloads and the address bar rest on: names taken from addresses, free output names, URL or query. */
@RunWith(RobolectricTestRunner::class)
class BitmapUtilsTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun fileNamesComeFromThePathWithoutQuery() {
        // The query and fragment must be dropped and %20 decoded before the name is taken, while
        // the extension comes back lower-cased from the upper-case MP4.
        val url = "https://cdn.example.com/videos/My%20Clip.MP4?token=1#t=3"
        assertEquals("My Clip.MP4", BitmapUtils.fileNameFromUrl(url))
        assertEquals("mp4", BitmapUtils.extensionOf(url))
        assertTrue(BitmapUtils.isHls("https://example.com/live/index.m3u8?x=1"))
        assertEquals("example.com", BitmapUtils.getDomain("https://www.example.com/a"))
    }

    @Test
    fun outputNameSkipsTakenNames() {
        // With clip.mp4 and clip(1).mp4 taken, the first free number is 2; the base name comes
        // from clip.list with its own extension replaced by mp4.
        folder.newFile("clip.mp4")
        folder.newFile("clip(1).mp4")
        assertEquals("clip(2).mp4", BitmapUtils.buildOutputName(folder.root.path, "clip.list", "mp4"))
    }

    @Test
    fun addressesAreToldFromSearchWords() {
        assertTrue(BitmapUtils.isUrl("example.com/page"))
        assertTrue(BitmapUtils.isUrl("https://example.com"))
        assertFalse(BitmapUtils.isUrl("weather tomorrow"))
        // A file: address counts as invalid even though it carries a scheme.
        assertFalse(BitmapUtils.isValidUrl("file:///sdcard/a.txt"))
    }
}
