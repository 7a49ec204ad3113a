package media

import app.billing.AppHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The file screens' rules: a file's category by its extension, and sizes as the rows show them. */
@RunWith(RobolectricTestRunner::class)
class MediaTypeTest {
    @Test
    fun aFileIsCategorisedByItsExtensionAndItsSizeReadInUnits() {
        assertEquals(
            listOf(MediaType.IMG, MediaType.VIDEO, MediaType.AUDIO, MediaType.DOC, MediaType.APK, MediaType.UNDEFINE),
            listOf("JPG", "mp4", "mp3", "pdf", "apk", "xyz").map { MediaType.of(it, false) }
        )
        assertEquals(MediaType.FOLDER, MediaType.of("mp4", true))
        assertEquals(
            listOf("512 B", "1.5 KB", "150 KB", "2.0 MB", "1.0 GB"),
            listOf(512L, 1536L, 150L * 1024, 2L shl 20, 1L shl 30).map { AppHelper.formatFileSize(it) }
        )
    }
}
