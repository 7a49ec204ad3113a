/*
 * Body for requestTheLink. Every field starts as an empty string, so Gson sends each key unless
 * the caller sets it to null.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * Attribution links
 */
class AttributionLinks {
    @SerializedName("request_link")
    var requestLink: String? = ""

    // 渠道
    @SerializedName("channel")
    var channel: String? = ""

    // 广告（活动）
    @SerializedName("campaign")
    var campaign: String? = ""

    @SerializedName("af_link")
    var afLink: String? = ""

    @SerializedName("af_channel")
    var afChannel: String? = ""
}
