package app.media

/** Extensions of image files. */
object ImageCategory {
    @JvmField
    val extensions: Set<String> = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif")
}
