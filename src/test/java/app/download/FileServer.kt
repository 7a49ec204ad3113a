package app.download

import android.app.AppOpsManager
import android.os.Looper
import android.os.Process
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/**
 * Serves the given bytes under their paths on 127.0.0.1, with a video's and a playlist's type as a file host does; a slow
 * host waits up to [chunkDelayMs] after each 8 KiB, a varying time as over a network. It sends files whole unless it takes
 * byte ranges ([ranges]). OkDownload fetches a file in one block from a host without ranges, and in the program's five
 * blocks from one with: OkDownload 1.0.7 may then miss the end of a block that ends at the same moment as another
 * (MultiPointOutputStream.done records it in an ArrayList and a SparseArray from each block thread, unlocked), and the
 * task never ends (lingochamp/okdownload#335), which a local host that sends at once makes likely.
 */
class FileServer(private val files: Map<String, ByteArray>, @Volatile var chunkDelayMs: Long = 0, private val ranges: Boolean = false) {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = files[ex.requestURI.path]
            if (body == null) {
                ex.sendResponseHeaders(404, -1)
            } else {
                val range = ex.requestHeaders.getFirst("Range")?.takeIf { ranges }?.removePrefix("bytes=")?.split("-")
                val from = range?.get(0)?.toLong() ?: 0L
                val to = range?.getOrNull(1)?.takeIf { it.isNotEmpty() }?.toLong() ?: (body.size - 1L)
                if (ranges) ex.responseHeaders.add("Accept-Ranges", "bytes")
                if (ex.requestURI.path.endsWith(".mp4")) ex.responseHeaders.add("Content-Type", "video/mp4")
                if (ex.requestURI.path.endsWith(".m3u8")) ex.responseHeaders.add("Content-Type", "application/vnd.apple.mpegurl")
                if (range != null) ex.responseHeaders.add("Content-Range", "bytes $from-$to/${body.size}")
                val part = body.copyOfRange(from.toInt(), to.toInt() + 1)
                // A HEAD answer names the length that a GET would send (HttpServer leaves that header to the handler).
                if (ex.requestMethod == "HEAD") ex.responseHeaders.add("Content-Length", part.size.toString())
                ex.sendResponseHeaders(if (range != null) 206 else 200, if (ex.requestMethod == "HEAD") -1 else part.size.toLong())
                if (ex.requestMethod != "HEAD") {
                    try {
                        for (at in part.indices step 8192) {
                            ex.responseBody.write(part, at, minOf(8192, part.size - at))
                            ex.responseBody.flush()
                            Thread.sleep((Math.random() * chunkDelayMs).toLong())
                        }
                    } catch (e: java.io.IOException) {
                        // the client stopped reading (a paused download)
                    }
                }
            }
            ex.close()
        }
        executor = java.util.concurrent.Executors.newCachedThreadPool()
        start()
    }

    fun url(path: String) = "http://127.0.0.1:${http.address.port}$path"

    fun stop() = http.stop(0)

    companion object {
        /** Runs [block] off the main thread (Room refuses it), as the program's own reads run. */
        fun <T> offMain(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().let { pool ->
            pool.submit(java.util.concurrent.Callable { block() }).get().also { pool.shutdown() }
        }

        /** Runs the main looper until [done] holds (the program's background work posts to it), for up to 150 s. */
        fun waitFor(done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + 150_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return true
                Thread.sleep(50)
            }
            return false
        }
    }
}

/**
 * A device as the download and file screens find it: shared storage with free space, all-files access given by the
 * user, and the manifest's content providers created (OkDownload's, as the manifest has it).
 */
fun prepareDevice() {
    val app = RuntimeEnvironment.getApplication()
    // One empty shared storage for every test of the run: the one that DownloadService's download folder, a static
    // set by the first test that loads it, lies in.
    val storage = java.io.File(com.peldevo.web.smart.browser.download.DownloadService.downloadDir).parentFile!!.parentFile!!
    storage.deleteRecursively()
    storage.mkdirs()
    ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
    ShadowEnvironment.addExternalDir("storage")
    org.robolectric.shadows.ShadowStatFs.registerStats(java.io.File("/"), 1 shl 20, 1 shl 19, 1 shl 19)
    org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider::class.java)
    shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
    shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
}
