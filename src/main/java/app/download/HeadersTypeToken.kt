/*
 * Captures the Map<String, String> type so Gson can parse a header JSON object into a map.
 */
package app.download

import com.google.gson.reflect.TypeToken

class HeadersTypeToken : TypeToken<Map<String, String>>()
