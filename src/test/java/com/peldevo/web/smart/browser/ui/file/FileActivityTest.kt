/*
 * Checks the storage overview and category screens against a device built from real files.
 * storageScreen writes 1000-byte files under external storage, registers MediaIndex under "media"
 * so queries list those files, and starts FileActivity. OsAccess answers android.system.Os.access
 * with File.exists, so existence checks see the written files. rows lays a screen's list out at
 * 1080x1920 and returns the visible holders of one type. Tests poll it with FileServer.waitFor
 * until the scan fills the counts, lists or file table. They then tap rows and popup entries and
 * check started intents, files on disk and BrowserDB's file table.
 */
package com.peldevo.web.smart.browser.ui.file

import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.widget.LinearLayout
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.billing.ScreenUtils
import app.download.FileServer
import app.download.prepareDevice
import app.file.category.FileCategoryViewHolder
import app.file.category.FileViewHolder
import app.file.category.FileViewHolder2
import app.file.category.MoreMenuViewHolder
import app.player.ConfirmDialogFragment
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.file.PermissionMaskActivity
import media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

/** The rows of the screen's list (id recycler) that a 1080x1920 window shows. */
inline fun <reified T> Activity.rows(): List<T> = findViewById<RecyclerView>(2131363795)?.let { rv ->
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    // Layout creates the child views. Only holders laid out within the 1920 px are returned, and a
    // screen without that list gives an empty list.
    rv.layout(0, 0, 1080, 1920)
    (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }.filterIsInstance<T>()
} ?: emptyList()

/** The storage screen on a device whose media index lists the [files] (paths in shared storage). */
fun storageScreen(vararg files: String): FileActivity {
    // Prepares the device before any file is written or the provider registered.
    prepareDevice()
    // Each path gets its parent folders and 1000 zero bytes, so every file has size 1000.
    for (name in files) File(Environment.getExternalStorageDirectory(), name).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(1000))
    // Registers the provider under authority "media", the one MediaStore URIs name, so the
    // screen's queries reach it.
    Robolectric.buildContentProvider(FileActivityTest.MediaIndex::class.java).create("media")
    // The activity is built last, so its first scan already sees the files and the provider.
    return Robolectric.buildActivity(FileActivity::class.java).setup().get()
}

/** The storage overview (FileActivity, StorageFragment): the files on the device counted by category. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FileActivityTest.OsAccess::class])
class FileActivityTest {
    /** The device's libcore answers whether a path exists (Robolectric's answers no for every path). */
    @Implements(android.system.Os::class)
    class OsAccess {
        companion object {
            @JvmStatic
            @Implementation
            fun access(path: String, mode: Int): Boolean = File(path).exists()
        }
    }

    /** The device's media index: every file in shared storage, as MediaStore.Files lists it. */
    class MediaIndex : ContentProvider() {
        /**
         * Reports success at once; the provider keeps no state and reads the disk on every query.
         */
        override fun onCreate() = true
        /**
         * Ignores the URI, projection, selection, arguments and sort order, and answers every
         * query with all files.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            // The same six columns are declared by the provider in
            // aFolderOfTheMediaIndexIsKeptBesideItsFiles, so both report rows in the same form.
            val cursor = MatrixCursor(arrayOf("format", "_data", "_size", "date_modified", "date_added", "_id"))
            // Every file is reported with format 0. Both dates are lastModified in seconds (ms /
            // 1000), and _id counts from 1 in walk order, e.g. the third file walked gets 3.
            Environment.getExternalStorageDirectory().walk().filter { it.isFile }.forEachIndexed { i, f ->
                cursor.addRow(arrayOf<Any>(0, f.path, f.length(), f.lastModified() / 1000, f.lastModified() / 1000, i + 1L))
            }
            return cursor
        }
        /**
         * The write and type calls are no-ops; only query feeds the screens.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Seven files spread over the six categories; images get two, so the expected counts are
     * 2,1,1,1,1,1.
     */
    @Test
    fun theStorageScreenCountsTheFilesOfEachCategory() {
        prepareDevice()
        val storage = Environment.getExternalStorageDirectory()
        // Two images, then one file each for video, audio, document, archive and APK.
        for (name in listOf("DCIM/a.jpg", "DCIM/b.png", "Movies/c.mp4", "Music/d.mp3", "Documents/e.pdf", "Download/f.zip", "Download/g.apk")) {
            File(storage, name).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(1000))
        }
        Robolectric.buildContentProvider(MediaIndex::class.java).create("media")

        val screen = Robolectric.buildActivity(FileActivity::class.java).setup().get()
        // The first category header among the rows laid out at 1080x1920, or null while the list
        // or the header is missing.
        val header = {
            screen.findViewById<RecyclerView>(2131363795)?.let { rv ->
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                rv.layout(0, 0, 1080, 1920)
                (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }.filterIsInstance<FileCategoryViewHolder>().firstOrNull()
            }
        }
        // The six count texts read top to bottom, or null while there is no header.
        val counts = { header()?.binding?.run { listOf(countView0, countView1, countView2, countView3, countView4, countView5).map { it.text.toString() } } }
        // images, videos, audio, documents, archives, APKs
        val expected = listOf("2", "1", "1", "1", "1", "1")
        // The result of waitFor is not checked here; the assert on the next line fails if the
        // counts never matched.
        FileServer.waitFor { counts() == expected }
        assertEquals(expected, counts())
    }

    @Test
    fun aCategoryRowOpensItsFilesWhoseMenuSharesAndDeletes() {
        // One image and two audio files.
        val files = storageScreen("DCIM/a.jpg", "Music/d.mp3", "Music/e.mp3")
        // Waits for the category row and for the file table to hold all three files, so the
        // category screen opens on a full table.
        FileServer.waitFor { files.rows<FileCategoryViewHolder>().isNotEmpty() && BrowserDB.getInstance().fileDao().getAll().size == 3 }
        // Tapping layout2 opens the category whose list then holds the two mp3 files.
        files.rows<FileCategoryViewHolder>()[0].binding.layout2.performClick()
        val screen = Robolectric.buildActivity(FileCategoryActivity::class.java, shadowOf(files).nextStartedActivity).setup().get()
        // Sorted, because the list's order is not asserted.
        val names = { screen.rows<FileViewHolder>().map { it.binding.tvName.text.toString() }.sorted() }
        FileServer.waitFor { names() == listOf("d.mp3", "e.mp3") }
        assertEquals(listOf("d.mp3", "e.mp3"), names())

        // Taps a row's more button, then the entry-th child of the latest popup's content.
        val menu = { row: Int, entry: Int ->
            screen.rows<FileViewHolder>()[row].binding.ivMore.performClick()
            (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as LinearLayout).getChildAt(entry).performClick()
        }
        // Entry 1 of row 1 shares the file through a chooser intent.
        menu(1, 1)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity.action)
        // Takes row 0's name before deleting it, since either mp3 may be row 0.
        val deleted = File(Environment.getExternalStorageDirectory(), "Music/" + screen.rows<FileViewHolder>()[0].binding.tvName.text)
        // Entry 0 deletes row 0's file.
        menu(0, 0)
        FileServer.waitFor { names().size == 1 }
        assertEquals(listOf("d.mp3", "e.mp3") - deleted.name, names())
        assertFalse(deleted.exists())
        // The delete removes the file from the list, from the disk and from the file table.
        assertNull(BrowserDB.getInstance().fileDao().getByPath(deleted.path))
    }

    @Test
    fun aFileRowInTheLowerHalfOpensItsMenuAboveIt() {
        // Eight audio files, s0.mp3 to s7.mp3, so the list reaches below the middle of the screen.
        val files = storageScreen(*Array(8) { "Music/s$it.mp3" })
        FileServer.waitFor { files.rows<FileCategoryViewHolder>().isNotEmpty() && BrowserDB.getInstance().fileDao().getAll().size == 8 }
        files.rows<FileCategoryViewHolder>()[0].binding.layout2.performClick()
        val screen = Robolectric.buildActivity(FileCategoryActivity::class.java, shadowOf(files).nextStartedActivity).setup().get()
        // Waits until all eight rows are laid out.
        FileServer.waitFor { screen.rows<FileViewHolder>().size == 8 }
        // The on-screen y of a row's more button.
        val top = { row: FileViewHolder -> IntArray(2).also { row.binding.ivMore.getLocationOnScreen(it) }[1] }
        // first() throws if no row's button lies below half the screen's height.
        val low = screen.rows<FileViewHolder>().first { top(it) > ScreenUtils.getScreenMetrics().heightPixels / 2 }

        low.binding.ivMore.performClick()
        // A row in the lower half opens its menu above the anchor.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isAboveAnchor)
    }

    @Test
    fun aFolderOfTheMediaIndexIsKeptBesideItsFiles() {
        prepareDevice()
        // The folder and one song exist on disk for the provider's two rows.
        val music = File(Environment.getExternalStorageDirectory(), "Music").apply { mkdirs() }
        val song = File(music, "d.mp3").apply { writeBytes(ByteArray(1000)) }
        // The device's media index lists folders too (format 12289, no size).
        ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
                MatrixCursor(arrayOf("format", "_data", "_size", "date_modified", "date_added", "_id")).apply {
                    // The folder's row: format 12289, size 0, id 1.
                    addRow(arrayOf<Any>(12289, music.path, 0L, 1000L, 1000L, 1L))
                    // The song's row: format 0, size 1000, id 2.
                    addRow(arrayOf<Any>(0, song.path, 1000L, 1000L, 1000L, 2L))
                }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        })
        val files = Robolectric.buildActivity(FileActivity::class.java).setup().get()
        // Waits until the song shows in a MoreMenuViewHolder row.
        FileServer.waitFor { files.rows<MoreMenuViewHolder>().any { it.binding.nameView.text.toString() == "d.mp3" } }
        // Sorted by id, the table keeps the folder before the song: FOLDER, then AUDIO.
        assertEquals(listOf(MediaType.FOLDER, MediaType.AUDIO), BrowserDB.getInstance().fileDao().getAll().sortedBy { it.id }.map { it.category })
    }

    @Test
    fun theAccessPromptOpensTheSettingsPageUnderItsHint() {
        prepareDevice()
        val app = RuntimeEnvironment.getApplication()
        // With MODE_ERRORED for all-files access, the screen shows the access prompt row that the
        // next line waits for.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val files = Robolectric.buildActivity(FileActivity::class.java).setup().get()
        // Waits for the access prompt row.
        FileServer.waitFor { files.rows<FileViewHolder2>().isNotEmpty() }
        files.rows<FileViewHolder2>()[0].binding.confirmLayout.performClick()
        // Runs the posted transaction so the confirm dialog is attached.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one ConfirmDialogFragment is attached.
        files.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().single().binding.llConfirm.performClick()

        // the settings page, then the hint over it (nextStartedActivity hands the latest first)
        val started = generateSequence { shadowOf(files).nextStartedActivity }.toList().reversed()
        // The settings intent is checked by its action and the hint by its class name.
        assertEquals(listOf(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, PermissionMaskActivity::class.java.name), started.map { it.action ?: it.component?.className })
        // started[1], the hint, is the activity started second.
        val hint = Robolectric.buildActivity(PermissionMaskActivity::class.java, started[1]).setup().get()
        hint.binding.tvGotIt.performClick()
        // Got it closes the hint.
        assertTrue(hint.isFinishing)
    }
}
