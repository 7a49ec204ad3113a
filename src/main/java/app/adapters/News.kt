/*
 * Holds one news item as both a Gson-mapped network object and a Room row in the news_detail table
 * keyed by news_id. Identity is the news id alone, so equality, hashing and the table key agree.
 * Helpers derive display values from the stored fields: an image aspect ratio, a YouTube check,
 * the image to show and a relative publish label. isShowed is excluded from the table and only
 * lives in memory.
 */
package app.adapters

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.peldevo.web.smart.browser.R
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Entity(tableName = "news_detail", primaryKeys = ["news_id"])
class News: ItemType {

    @SerializedName("media_id")
    @ColumnInfo
    var mediaId: Long = 0

    @SerializedName("type")
    @ColumnInfo
    var contentType: Int = 0

    @SerializedName("web_view")
    @ColumnInfo
    var webView: Int = 0

    @SerializedName("group")
    @ColumnInfo
    var group: Int = 0

    @SerializedName("read")
    @ColumnInfo(name = "read")
    var isRead: Boolean = false

    @SerializedName("date_index")
    @ColumnInfo
    var dateIndex: Long? = null

    @SerializedName("duration")
    @ColumnInfo
    var duration: Long? = null

    @SerializedName("like_count")
    @ColumnInfo
    var likeCount: Int? = null

    @SerializedName("news_id")
    @ColumnInfo
    var newsId: Long = 0

    @SerializedName("publish_time")
    @ColumnInfo
    var publishTime: Long = 0

    @SerializedName("link_path")
    @ColumnInfo
    var linkPath: String? = ""

    @SerializedName("headline")
    @ColumnInfo
    var headline: String? = ""

    @SerializedName("org_img_path")
    @ColumnInfo
    var orgImgPath: String? = ""

    @SerializedName("img_path")
    @ColumnInfo
    var imgPath: String? = ""

    @SerializedName("thumbnail_path")
    @ColumnInfo
    var thumbnailPath: String? = ""

    @SerializedName("video_url")
    @ColumnInfo
    var videoUrl: String? = ""

    @SerializedName("content")
    @ColumnInfo
    var content: String? = ""

    @SerializedName("media_name")
    @ColumnInfo
    var mediaName: String? = ""

    @SerializedName("media_icon")
    @ColumnInfo
    var mediaIcon: String? = ""

    @SerializedName("voice_url")
    @ColumnInfo
    var voiceUrl: String? = ""

    @SerializedName("src_image_wh")
    @ColumnInfo
    var srcImageWh: String? = ""

    @SerializedName("src_image_ratio")
    @ColumnInfo
    var srcImageRatio: Float? = -1f


    @SerializedName("date")
    @ColumnInfo
    var date: String? = ""

    /**
     * Returns width divided by height from a "W*H" string, e.g. "1080*720" gives 1.5; null is
     * returned when the field is null or does not split into exactly two parts.
     */
    fun parseImageRatio(): Float? {
        var ratio: Float? = null
        srcImageWh?.split("*")?.let {
            if (it.size == 2) {
                ratio = it[0].toFloat() / it[1].toFloat()
            }
        }
        return ratio
    }

    /**
     * False for a null or empty url; the substring check is case-sensitive.
     */
    fun isYoutube(): Boolean = videoUrl?.run { isNotEmpty() && contains("youtube") } ?: false

    /** The address of the news image that the list rows load. */
    fun getUrl(): String? = imgPath

    /** Whether the reader has shown this item's detail (set by the reader, not stored). */
    @androidx.room.Ignore
    var isShowed: Boolean = false

    /**
     * Reports the in-memory isShowed flag, so a reloaded row always starts as not shown.
     */
    fun inTheVisible(): Boolean = isShowed

    /**
     * Every news item reports list type 0.
     */
    override fun getType(): Int {
        return 0
    }

    /**
     * Two items are equal when their news ids match, even if every other field differs; objects of
     * another class are never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as News
        return newsId == other.newsId
    }

    override fun hashCode(): Int {
        return newsId.hashCode()
    }

    /**
     * Falls back to imgPath only when orgImgPath is null, not when it is blank.
     */
    val displayImage: String? get() = orgImgPath ?: imgPath


    /**
     * Picks a label by whole hours since publishTime, which is in milliseconds. Under 1 hour,
     * including a future time, gives the less-than-an-hour text; 3.5 hours gives 3 for the hours
     * text; 24 hours or more gives a date. A null context yields an empty string for the two hour
     * cases.
     */
    fun getPublishLabel(context: Context?): String {
        val cur = System.currentTimeMillis()
        val diffHour = (cur - publishTime) / (1000 * 60 * 60)
        return if (diffHour < 1) {
            context?.getString(R.string.label_less_than_1_hour) ?: ""
        } else if (diffHour < 24) {
            context?.getString(R.string.label_x_hour, diffHour) ?: ""

        } else {
            // The year comparison decides the date form, e.g. a date in the current year prints as
            // MM/dd, otherwise as yyyy/MM/dd, both in the default locale and time zone.
            val curYear = Calendar.getInstance().get(Calendar.YEAR).toString()
            val yearFormat = SimpleDateFormat("yyyy").format(Date(publishTime))
            var fmPattern = if (curYear == yearFormat) {
                "MM/dd"
            } else {
                "yyyy/MM/dd"
            }
            SimpleDateFormat(fmPattern).format(Date(publishTime))
        }
    }
}
