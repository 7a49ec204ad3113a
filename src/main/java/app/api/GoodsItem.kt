package app.api

import com.google.gson.annotations.SerializedName

/** A plan on sale (the server's goods list); the pay screens call it Product. */
class GoodsItem {
    @SerializedName("goods_id")
    val goodsId: String? = null

    /** Months of the plan: 0 a week, 1 a month, 3 a quarter, 12 a year. */
    @SerializedName("period")
    val period: Int? = null

    @SerializedName("price")
    val price: String? = null

    /** 1 on the plan shown selected first. */
    @SerializedName("selected")
    val selected: Int? = null

    /** The store's formatted price, and the full price before the discount, once the store has answered. */
    var priceS: String? = null
    var price11S: String? = null

    /** The store's product id is the goods id. */
    val productName: String? get() = goodsId
    val productId: String? get() = goodsId
}
