package app.adapters

import media.MediaType

class LocalMedia : ItemType,
    MediaTrack {

    var id: Long = 0L
    var mediaIdValue: Long? = null
    var displayName: String = ""
    var modifiedAt: Long = 0L
    var dataPath: String = ""
    var sizeBytes: Long = 0L
    // plain field, so it does not clash with getTitle()
    @JvmField
    var title: String = ""
    var category: MediaType = MediaType.UNDEFINE
    // plain field, so it does not clash with setDuration()
    @JvmField
    var duration: Long = -1L
    var playedAt: Long = 0L
    var lastPlay: Long = 0L
    // A downloaded file's entry, as the download hands it on: its cover, extension and when it was added
    var coverPath: String? = null
    /** The extension, which the table keeps in the title field's column (ext). */
    var extension: String
        get() = title
        set(value) { title = value }
    var addedTime: Long = 0L
    var mediaType: MediaType
        get() = category
        set(value) { category = value }
    var path: String
        get() = dataPath
        set(value) { dataPath = value }
    var size: Long
        get() = sizeBytes
        set(value) { sizeBytes = value }

    override fun getType(): Int {
        return 0
    }

    override fun getDuration(): Long = duration

    override fun setDuration(duration: Long) {
        this.duration = duration
    }

    override fun getTitle(): String {
        return dataPath
    }

    override fun getPosition(): Long {
        return lastPlay
    }

    override fun setPosition(position: Long) {
        this.lastPlay = position
    }
}
