package app.webview

/** Sets a title under the video id; a missing title (null) takes the entry out. */
operator fun HashMap<String, String>.set(key: String, value: String?) {
    if (value == null) remove(key) else put(key, value)
}
