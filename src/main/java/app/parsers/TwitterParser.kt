/*
 * Each of the five public parse methods sends its JSON text to the same private parse. That parse
 * visits the objects through SniffedVideos.forEachObject, treats each one as a tweet, and picks
 * one video address per media item. It adds that address with the tweet text and thumbnail.
 */
package app.parsers

/** Finds the videos in X (Twitter) GraphQL responses: each tweet's media with video variants, the mp4 of the highest bitrate. */
object TwitterParser {
    val hosts: List<String> = listOf("x.com", "twitter.com")

    val apiPaths: List<String> = listOf("/graphql/")

    suspend fun parseHomeTimeline(resource: String) = parse(resource)

    suspend fun parseUserTweets(resource: String) = parse(resource)

    suspend fun parseTweetResult(resource: String) = parse(resource)

    suspend fun parseImmersiveMedia(resource: String) = parse(resource)

    suspend fun parseTweetDetail(resource: String) = parse(resource)

    private fun parse(json: String) {
        SniffedVideos.forEachObject(json) { tweet ->
            val media = tweet.optJSONObject("extended_entities")?.optJSONArray("media") ?: return@forEachObject
            val title = tweet.optString("full_text")
            for (i in 0 until media.length()) {
                val item = media.optJSONObject(i) ?: continue
                val variants = item.optJSONObject("video_info")?.optJSONArray("variants") ?: continue
                var best: String? = null
                // Starting at -1 lets an mp4 variant with no bitrate field still win, because
                // optInt gives 0. Of equal bitrates, the first one stays.
                var bestRate = -1
                for (j in 0 until variants.length()) {
                    val v = variants.optJSONObject(j) ?: continue
                    if (v.optString("content_type") == "video/mp4" && v.optInt("bitrate") > bestRate) {
                        bestRate = v.optInt("bitrate")
                        best = v.optString("url")
                    }
                }
                // best is still null when no variant is video/mp4. An empty thumbnail address is
                // passed as null.
                SniffedVideos.add(best, title, item.optString("media_url_https").ifEmpty { null })
            }
        }
    }
}
