package app.webview

/**
 * Map<String, Any?> 的型別標記。
 */
internal class StringMapTypeToken : f9.a_2<Map<String, Any?>>()
