package app.webview

/**
 * Map<String, Any?> 的型別標記。
 */
internal class StringMapTypeToken : com.google.gson.reflect.TypeToken<Map<String, Any?>>()
