package app.parsers

import app.sites.PageLocation

/** Finds the videos in TikTok's web API responses and page data: items whose video has a play address. */
object TikTokParser {
    val apiPaths: List<String> = listOf("/api/item/detail", "item_list")

    suspend fun parseDetail(resource: String) = parse(resource)

    suspend fun parseItemList(resource: String) = parse(resource)

    suspend fun parsePageData(location: PageLocation, data: String) = parse(data)

    private fun parse(json: String) {
        SniffedVideos.forEachObject(json) { item ->
            val video = item.optJSONObject("video") ?: return@forEachObject
            val url = video.optString("playAddr").ifEmpty { video.optString("downloadAddr") }
            if (url.isNotEmpty()) SniffedVideos.add(url, item.optString("desc"), video.optString("cover").ifEmpty { null })
        }
    }
}
