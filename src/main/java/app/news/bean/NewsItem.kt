package app.news.bean

import app.adapters.ItemType
import app.adapters.News

/**
 * A row of a news list: an article ([news]) shown as [viewType], or a header, footer or native ad
 * slot with no article. An ad slot keeps whether its ad is shown and the ad unit it loads.
 */
class NewsItem() : ItemType {

    var news: News? = null

    /** The article whose image the image row loads. */
    val image: News? get() = news

    var viewType: Int = 0

    /** The badge of the row: 3 a review, 4 a video. */
    var style: Int = 0

    var adShown: Boolean = false

    var adUnitId: String = ""

    /** A divider row drawn on a white background (its second line shows instead of the first). */
    var isWhite: Boolean = false

    constructor(viewType: Int) : this() {
        this.viewType = viewType
    }

    constructor(news: News, viewType: Int) : this(viewType) {
        this.news = news
        style = news.contentType
    }

    override fun getType(): Int = viewType
}
