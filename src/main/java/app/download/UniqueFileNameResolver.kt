/*
 * Picks a download file name that clashes neither with a file on disk nor with a path already in
 * usedNames. The name falls back from title to BitmapUtils.defaultNameFor(url) and then to NoName.
 * Numbered variants are tried in the download folder until one is free. The chosen folder/name key
 * is added to usedNames, so callers that share one set get distinct names.
 */
package app.download

import app.billing.BitmapUtils
import app.webview.VideoSniffer
import com.peldevo.web.smart.browser.download.DownloadService
import java.io.File
import java.net.URLDecoder

class UniqueFileNameResolver(
    private val title: String,
    private val url: String,
    private val usedNames: HashSet<String>
) {

    suspend fun resolve(): String {
        var videoName = title
        if (videoName.isEmpty()) videoName = BitmapUtils.defaultNameFor(url)
        if (videoName.isEmpty()) videoName = "NoName"

        var fixedName = videoName
        val searchResult = VideoSniffer.pageUrlByVideo[url]
        // A separator is appended to the download folder path only when
        // VideoSniffer.pageUrlByVideo has an entry for this url.
        val query = if (searchResult == null) "" else File.separator

        val mulFile = File(DownloadService.downloadDir + query)

        if (!mulFile.exists()) {
            mulFile.mkdirs()
        } else {
            // A plain file sitting at the folder path is deleted so that a directory can be
            // created in its place.
            if (!mulFile.isDirectory) {
                mulFile.delete()
                mulFile.mkdirs()
            }
        }

        val one = File(mulFile, videoName)
        if (one.exists() || usedNames.contains("$mulFile/$videoName")) {
            var duplicate = 0
            while (true) {
                // Inserts (n) before the last extension: with n=1, clip.mp4 becomes clip(1).mp4,
                // a.b.mp4 becomes a.b(1).mp4 and clip becomes clip(1), while n=0 rebuilds the name
                // unchanged.
                val ary = fixedName.split(".")
                val sp = StringBuffer()
                if (ary.isNotEmpty()) {
                    for (i in ary.indices) {
                        if (i == ary.size - 1) {
                            sp.append(ary[i])
                            // a name without an extension gets its number at the end
                            if (ary.size == 1 && duplicate != 0) sp.append("(" + duplicate + ")")
                        } else if (i == ary.size - 2) {
                            if (duplicate == 0) {
                                sp.append(ary[i]).append(".")
                            } else {
                                sp.append(ary[i]).append("(" + duplicate + ")").append(".")
                            }
                        } else {
                            sp.append(ary[i]).append(".")
                        }
                    }
                }
                // The candidate is URL-decoded, so a%20b.mp4 is checked as a b.mp4; if decoding
                // throws, the raw text is used instead.
                val candidate = try {
                    URLDecoder.decode(sp.toString(), "UTF-8")
                } catch (e: Throwable) {
                    sp.toString()
                }

                val str = File(mulFile, candidate)
                if (!(str.exists() || usedNames.contains("$mulFile/$candidate"))) {
                    fixedName = candidate
                    break
                }
                duplicate++
            }
            videoName = fixedName
        }
        usedNames.add("$mulFile/$videoName")
        return videoName
    }
}
