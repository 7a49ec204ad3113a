package app.adapters

import androidx.room.Entity
import java.io.Serializable

/** A download row (download_data); DbQueryFunction and DownloadDao give its column for each field. */
@Entity(tableName = "download_data")
class TrackItem : ItemType,
    MediaTrack,
    Serializable {

    var pos : Int = 0
    var addedAt: Long = 0L
    var updatedAt: Long = 0L
    var lastPlay: Long = 0L
    var source: BrowserRecord? = null
    var kind : Int = 0
    var sizeBytes: Long = 0L
    var modifiedAt: Long = 0L
    @JvmField
    var ext: Int = -1
    @JvmField
    var mediaId: String? = ""
    @JvmField
    var dataPath: String? = ""
    @JvmField
    var displayName: String? = ""
    var category: String? = ""
    var level : Int = 3
    // plain field, so it does not clash with getTitle()
    @JvmField
    var title: String? = ""
    var artist: String? = ""
    var album: String? = ""
    // plain field, so it does not clash with setDuration()
    @JvmField
    var duration: Long = -1
    /** The running download task of this row, if any (not stored). */
    @Transient
    var task: Any? = null

    /** The file name (fileName column), for the Java callers that read it through the getter. */
    fun getDataPath(): String? = dataPath

    override fun getType(): Int {
        return 1
    }

    override fun getDuration(): Long = duration

    override fun setDuration(duration: Long) {
        this.duration = duration
    }

    override fun getTitle(): String? {
        return displayName
    }

    override fun getPosition(): Long {
        return lastPlay
    }

    override fun setPosition(position: Long) {
        this.lastPlay = position
    }
}
