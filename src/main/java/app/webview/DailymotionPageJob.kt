package app.webview

import app.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** A Dailymotion video page: its title is read from Dailymotion's player metadata and kept for the page's videos (titleOverrides). */
fun DailymotionPageJob(pageUrl: String, completion: Any?): suspend CoroutineScope.() -> Unit = {
    val id = Regex("/video/([A-Za-z0-9]+)").find(pageUrl)?.groupValues?.get(1)
    if (id != null) {
        val result = withContext(Dispatchers.IO) { ApiClient.fetch("https://www.dailymotion.com/player/metadata/video/$id", pageUrl) }
        val title = try {
            JSONObject(result.body).optString("title")
        } catch (e: Exception) {
            ""
        }
        if (title.isNotEmpty()) VideoSniffer.titleOverrides[pageUrl] = title
    }
}
