/*
 * Logs an analytics event naming the period of each stored goods-list product whose id equals
 * productId. A missing or empty list logs nothing, and so do periods other than 0, 1, 3 and 12.
 */
package app.ui.pay

import app.analytics3.Analytics
import app.api.Product
import app.billing.Prefs
import java.util.Objects

suspend fun trackPlan(productId: String) {
    val list: List<Product> = Prefs.getObject("GOODS_LIST", GoodsListTypeToken()) ?: emptyList()
    if (list.isNotEmpty()) {
        Objects.toString(list)
        for (item in list) {
            if (item.productId == productId) {
                when (item.period) {
                    0 -> Analytics.logEvent("Kib_subs_plan_week")
                    1 -> Analytics.logEvent("Kib_subs_plan_month")
                    3 -> Analytics.logEvent("Kib_subs_plan_quarter")
                    12 -> Analytics.logEvent("Kib_subs_plan_year")
                }
            }
        }
    }
}
