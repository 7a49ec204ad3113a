/*
 * Payment request whose fields map to JSON keys; goodsId is set directly and the other fields
 * through setters.
 */
package app.api

import com.google.gson.annotations.SerializedName

class PaymentRequest {
    @SerializedName("goods_id")
    var goodsId: String? = null
    @SerializedName("pay_token")
    private var payToken: String? = null
    @SerializedName("order_id")
    private var orderId: String? = null
    @SerializedName("resume_pay")
    private var resumePay: Int? = null
    @SerializedName("biz_data")
    private var bizData: String? = null

    /** The pay token, which the main screen checks (as email) before verifying a stored request again. */
    val email: String?
        get() = payToken

    /**
     * This uses an empty string rather than null, so with Gson's default settings the biz_data key
     * is still written instead of dropped.
     */
    fun resetBizData() {
        bizData = ""
    }

    /**
     * Explicit setters are needed because the backing properties are private; public vars would
     * generate clashing setters.
     */
    fun setOrderId(orderId: String?) {
        this.orderId = orderId
    }

    fun setPayToken(payToken: String?) {
        this.payToken = payToken
    }

    fun setResumePay(resumePay: Int?) {
        this.resumePay = resumePay
    }
}
