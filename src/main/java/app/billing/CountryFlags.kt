package app.billing

import app.adapters.News
import com.peldevo.web.smart.browser.BaseApplication
import kotlinx.coroutines.coroutineScope

/**
 * LazyProvider kind 7, the confirm action of the dialog shown when the weather screen's location
 * permission is denied for good: the permission can then only be given on the app details page.
 */
object CountryFlags {
    /** Short videos handed to the screen that opens next (ShortVideoActivity reads and clears them). */
    @JvmField var pendingList: List<News>? = null
    @JvmField var pendingInfo: News? = null
    @JvmField var pendingUrl: String? = null

    /** The short video the shorts tab opens at; read and cleared when its list loads. */
    @JvmField var pending: News? = null
    var selected: News?
        get() = pending
        set(value) {
            pending = value
        }

    /** Whether the install's attribution (pref "data3") names "applovin_int"; null until first read. */
    @JvmField var isApplovinInt: Boolean? = null

    /** The install's attribution media source ("" for organic), set when the conversion data arrives. */
    @JvmField var mediaSource: String = ""
    @JvmField var hasConversionData: Boolean = false
    @JvmField var isPreinstallChannel: Boolean = false
    @JvmField var isOrganicOrAppLovin: Boolean = false
    @JvmField var isAppLovin: Boolean = false

    /** Fetches the goods list on entering, unless a fresh one is stored. */
    suspend fun preload() = coroutineScope { PreloadGoodsCoroutine().preload(this) }

    fun load() {
        DefaultBrowserHelper.openAppSettings(BaseApplication.currentActivity ?: BaseApplication.context, false)
    }
}
