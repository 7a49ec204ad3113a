package download

import com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2

/** The video-cache entries being downloaded; an entry leaves when its download ends. */
object DownloadTracker {
    private val running = HashSet<a_2>()

    @JvmStatic
    fun finish(info: a_2) {
        synchronized(running) { running.remove(info) }
    }
}
