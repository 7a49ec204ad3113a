/*
 * Walks every object in a response and, for each one with video_versions, adds its first version's
 * URL, caption text and first thumbnail to the sniffed videos.
 */
package app.parsers

/** Finds the videos in Instagram's web API responses: media with video versions. */
object InstagramParser {
    val mediaPaths: List<String> = listOf("/graphql/query", "/api/v1/media")

    /**
     * This is the same list as mediaPaths, so both names give the same paths.
     */
    val apiPaths: List<String> = mediaPaths

    suspend fun handleGraphqlQuery(reqUrl: String, resource: String) = parse(resource)

    suspend fun parseMedia(resource: String) = parse(resource)

    private fun parse(json: String) {
        SniffedVideos.forEachObject(json) { media ->
            val versions = media.optJSONArray("video_versions") ?: return@forEachObject
            // An empty versions array gives an empty URL, which SniffedVideos.add drops.
            val url = versions.optJSONObject(0)?.optString("url").orEmpty()
            val title = media.optJSONObject("caption")?.optString("text")
            val thumb = media.optJSONObject("image_versions2")?.optJSONArray("candidates")?.optJSONObject(0)?.optString("url")
            SniffedVideos.add(url, title, thumb)
        }
    }
}
