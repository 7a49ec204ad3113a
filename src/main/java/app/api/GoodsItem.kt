package app.api

import com.google.gson.annotations.SerializedName

class GoodsItem {
    @SerializedName("goods_id")
    val goodsId: String? = null
}
