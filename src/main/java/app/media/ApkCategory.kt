package app.media

/** Extensions of Android packages. */
object ApkCategory {
    @JvmField
    val extensions: Set<String> = setOf("apk", "xapk", "apks")
}
