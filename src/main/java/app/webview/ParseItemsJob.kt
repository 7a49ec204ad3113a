/*
 * Parses the JSON string into a raw Map with Gson and hands it to VideoSniffer.parseItems under
 * the url; an empty url skips parsing.
 */
package app.webview

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ParseItemsCoroutine(val url: String, val json: String?) : CoroutineScript() {
    override suspend fun run() {
        if (TextUtils.isEmpty(url)) return
        val gson = Gson()
        val type = TypeToken.get(Map::class.java)
        val itemInfoMap = gson.fromJson(json, type)
        VideoSniffer.parseItems(url, itemInfoMap as Map<String, Any>?)
        return
    }
}
