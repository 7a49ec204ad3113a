package app.media

/** Extensions of audio files. */
object AudioCategory {
    @JvmField
    val extensions: Set<String> = setOf("mp3", "wav", "aac", "flac", "ogg", "m4a", "wma", "amr", "opus", "mid")
}
