/*
 * Gson type token for decoding JSON into a nullable String-to-String HashMap.
 */
package app.webview

import com.google.gson.reflect.TypeToken

internal class StringMapType: TypeToken<HashMap<String?, String?>?>()
