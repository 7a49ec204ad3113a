package app.analytics3

import app.adapters.LocalMedia
import app.billing.ScreenUtils
import files.FileUtils
import java.io.File
import java.io.Serializable
import coroutines.CoroutineLauncher
import media.ExperimentFlags
import media.MediaType
import refs.ValueHolder

// Serializable description of an imported file; video files get a media entry that is handed to a background task on creation
class MediaItem(val url: String, val name: String, val path: String, val convertName: String) : Serializable {
    init {
        val file = File(path)
        val ext = FileUtils.getExtension(file).lowercase()
        // The holder is filled in before the launch, so the task sees either the video entry or
        // null, never the initial 0.
        val mediaHolder = ValueHolder(0)
        val localMedia =
            if (ExperimentFlags.videoExtensions.contains(ext)) {
                val media = LocalMedia()
                media.coverPath = null
                media.extension = ext
                media.mediaType = MediaType.VIDEO
                media.path = path
                media.displayName = convertName
                // File.length() gives 0 when the file does not exist.
                media.size = file.length()
                media.addedTime = System.currentTimeMillis()
                media
            } else {
                null
            }
        mediaHolder.value = localMedia
        // Hand the media entry to a background task
        CoroutineLauncher.launch(ScreenUtils.scope, null, null, ImportTask(this, mediaHolder, null), 3)
    }
}
