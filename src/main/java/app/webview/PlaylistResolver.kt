package app.webview

import app.parsers.SniffedVideos

/** The media lists that the page scripts of some sites hand over (JSON): each video in them becomes a sniffed video of the page. */
object PlaylistResolver {
    /** Instagram: media with video versions (the first is the best). */
    suspend fun onInstaGramVideoIntercept(pageUrl: String, playlistjson: String) {
        SniffedVideos.forEachObject(playlistjson) { media ->
            val versions = media.optJSONArray("video_versions") ?: return@forEachObject
            val thumb = media.optJSONObject("image_versions2")?.optJSONArray("candidates")?.optJSONObject(0)?.optString("url")
            SniffedVideos.add(versions.optJSONObject(0)?.optString("url"), media.optJSONObject("caption")?.optString("text"), thumb, pageUrl)
        }
    }

    /** Tnaflix: the mp4 links in the list. */
    suspend fun onTnaflixVideoIntercept(pageUrl: String, playlistjson: String) = addMp4Links(pageUrl, playlistjson)

    /** Facebook: the mp4 links in the list. */
    suspend fun onFaceBookVideoIntercept(pageUrl: String, playlistjson: String) = addMp4Links(pageUrl, playlistjson)

    private fun addMp4Links(pageUrl: String, json: String) {
        SniffedVideos.forEachObject(json) { entry ->
            for (key in entry.keys()) {
                val value = entry.opt(key) as? String ?: continue
                if (value.startsWith("http") && value.contains(".mp4")) {
                    SniffedVideos.add(value, entry.optString("title").ifEmpty { null }, null, pageUrl)
                }
            }
        }
    }
}
