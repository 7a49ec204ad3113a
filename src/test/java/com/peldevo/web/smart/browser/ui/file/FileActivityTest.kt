package com.peldevo.web.smart.browser.ui.file

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.download.FileServer
import app.download.prepareDevice
import app.file.category.FileCategoryViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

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
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val cursor = MatrixCursor(arrayOf("format", "_data", "_size", "date_modified", "date_added", "_id"))
            Environment.getExternalStorageDirectory().walk().filter { it.isFile }.forEachIndexed { i, f ->
                cursor.addRow(arrayOf<Any>(0, f.path, f.length(), f.lastModified() / 1000, f.lastModified() / 1000, i + 1L))
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun theStorageScreenCountsTheFilesOfEachCategory() {
        prepareDevice()
        val storage = Environment.getExternalStorageDirectory()
        for (name in listOf("DCIM/a.jpg", "DCIM/b.png", "Movies/c.mp4", "Music/d.mp3", "Documents/e.pdf", "Download/f.zip", "Download/g.apk")) {
            File(storage, name).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(1000))
        }
        Robolectric.buildContentProvider(MediaIndex::class.java).create("media")

        val screen = Robolectric.buildActivity(FileActivity::class.java).setup().get()
        val header = {
            screen.findViewById<RecyclerView>(2131363795)?.let { rv ->
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                rv.layout(0, 0, 1080, 1920)
                (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }.filterIsInstance<FileCategoryViewHolder>().firstOrNull()
            }
        }
        val counts = { header()?.binding?.run { listOf(countView0, countView1, countView2, countView3, countView4, countView5).map { it.text.toString() } } }
        // images, videos, audio, documents, archives, APKs
        val expected = listOf("2", "1", "1", "1", "1", "1")
        FileServer.waitFor { counts() == expected }
        assertEquals(expected, counts())
    }
}
