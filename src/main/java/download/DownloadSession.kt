package download

import app.listener.AdEventListener
import com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2
import java.io.Closeable
import java.io.File

/**
 * One video-cache download as WebSourceAdapter's response callback writes it: the entry, the file
 * written (and its temporary twin), and the listeners told of its end.
 */
class DownloadSession(val info: a_2, val file: File, val tempFile: File) {
    /** Set when the download is to stop and the listeners be told at once. */
    @Volatile
    var notifyListeners = false
    val listeners = ArrayList<AdEventListener?>()

    fun notifyProgress(info: a_2, code: Int) {
        synchronized(AdEventListener::class.java) {
            listeners.forEach { it?.onEvent(info, code) }
        }
    }

    companion object {
        @JvmStatic
        fun reportError(session: DownloadSession, info: a_2, code: Int, message: String?) {
            synchronized(AdEventListener::class.java) {
                session.listeners.forEach { it?.onEventDetail(info, code, message) }
            }
        }

        @JvmStatic
        fun closeQuietly(session: DownloadSession, closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignore: Throwable) {
            }
        }

        /** The finished file takes the place of the temporary one. */
        @JvmStatic
        fun finishDownload(session: DownloadSession) {
            if (session.tempFile != session.file && session.tempFile.exists()) {
                session.tempFile.renameTo(session.file)
            }
        }
    }
}
