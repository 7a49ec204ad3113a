/*
 * Writes files of known sizes under the emulated external storage and the app cache. It then
 * checks that FileCleaner.scan totals only the junk files, passes each size to its callback and
 * groups the files by type. Cleaning then deletes only what stays selected. junkType is checked on
 * its own for extensions, letter case and directories.
 */
package app.storage

import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The junk scan finds the test's junk files with their sizes, and cleaning deletes them. */
@RunWith(RobolectricTestRunner::class)
class FileCleanerTest {

    /**
     * Creates the parent folders and fills the file with the given number of zero bytes, so each
     * size is exact.
     */
    private fun write(file: File, bytes: Int) = file.apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }

    @Test
    fun scanFindsJunkAndCleanDeletesIt() {
        val context = RuntimeEnvironment.getApplication()
        val root = Environment.getExternalStorageDirectory()
        val apk = write(File(root, "Download/old.apk"), 300)
        val temp = write(File(root, "a/b/x.tmp"), 20)
        val log = write(File(root, "app.log"), 5)
        val photo = write(File(root, "DCIM/photo.jpg"), 1000)
        val leftover = write(File(root, "Android/data/gone.app/files/f.bin"), 40)
        write(File(context.cacheDir, "c.bin"), 7)

        var reported = 0L
        val total = FileCleaner.scan(context) { reported += it }

        // 300 + 20 + 5 + 40 + 7 = 372; the 1000-byte photo is not junk.
        assertEquals(300L + 20 + 5 + 40 + 7, total)
        assertEquals(total, reported)
        // empty groups are left out; the groups keep the order of their types
        assertEquals(5, FileCleaner.cleanItems.size)
        // Group sizes in type order: cache 7, Android/data folder 40, temp 20, apk 300, log 5.
        assertEquals(listOf(7L, 40L, 20L, 300L, 5L), FileCleaner.cleanItems.map { it.size })

        // Deselecting the cache file leaves 372 − 7 = 365 selected, and cleanSelected returns the
        // bytes it deleted.
        FileCleaner.cleanItems[0].children!![0].selected = false
        assertEquals(total - 7, FileCleaner.selectedSize())
        assertEquals(total - 7, FileCleaner.cleanSelected())
        assertFalse(apk.exists() || temp.exists() || log.exists() || File(root, "Android/data/gone.app").exists())
        assertTrue(photo.exists() && File(context.cacheDir, "c.bin").exists())
        // Only the group holding the deselected cache file is left after the clean.
        assertEquals(1, FileCleaner.cleanItems.size)
    }

    @Test
    fun onlyApkTempAndLogFilesAreJunk() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        // Extensions match regardless of case.
        assertEquals(FileCleaner.TYPE_APK, FileCleaner.junkType(write(File(dir, "A.APK"), 1)))
        assertEquals(FileCleaner.TYPE_TEMP, FileCleaner.junkType(write(File(dir, "b.temp"), 1)))
        assertEquals(FileCleaner.TYPE_LOG, FileCleaner.junkType(write(File(dir, "c.log"), 1)))
        assertEquals(-1, FileCleaner.junkType(write(File(dir, "d.txt"), 1)))
        // A directory named like an apk is not junk; only files count.
        assertEquals(-1, FileCleaner.junkType(File(dir, "e.apk").apply { mkdirs() }))
    }
}
