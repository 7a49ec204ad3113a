package app.sync

import app.billing.AdPositionConfig
import com.google.gson.annotations.SerializedName

/**
 * Reply of /system/promotionPosition/fetch: the promotion (ad) positions.
 */
class ItemsList {
    @SerializedName("list")
    val list: ArrayList<AdPositionConfig>? = null
}
