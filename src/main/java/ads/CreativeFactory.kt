package ads

import app.ads3.AdPlatform
import app.ads3.AdSourceInfo
import org.json.JSONObject

/** Builds the creative of an ad from the value its network's rule leads to (a JSON object or its text). */
class CreativeFactory {
    fun create(value: Any, platform: AdPlatform, slot: AdSlot): AdSourceInfo? {
        val json = when (value) {
            is JSONObject -> value
            is String -> JSONObject(value)
            else -> return null
        }
        return AdSourceInfo(json)
    }

    companion object {
        @JvmField
        val instance = CreativeFactory()
    }
}
