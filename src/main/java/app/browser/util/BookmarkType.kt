package app.browser.util

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import java.io.File

/**
 * What a downloaded on-device model file goes to (syncModelFiles): the model is built from it and
 * handed to each task that runs on it.
 */
class BookmarkType(private val slaves: ArrayList<*>, private val kind: Int) : FileDownloadTask.Callback {
    override fun onComplete(file: File) = onFileReady(file)

    fun onFileReady(file: File) {
        val model = Model.build(file) ?: return
        for (slave in slaves) {
            (slave as? ModelManager.TaskHandler)?.model = model
        }
    }
}
