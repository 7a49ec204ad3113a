package app.api

import com.google.gson.annotations.SerializedName

/**
 * Reply of /pay/queryPayGoods: the goods on sale.
 */
class GoodsListResponse {
    @SerializedName("goods_list")
    val goodsList: ArrayList<GoodsItem>? = null
}
