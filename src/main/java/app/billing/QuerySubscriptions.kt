/*
 * Queries the user's current subscriptions and stores them on the BillingManager, setting flag to
 * whether the query succeeded, then hands the list to the optional callback.
 */
package app.billing

import app.adapters.DelegateHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

class QuerySubscriptions(
    private val manager: BillingManager,
    private val callback: DelegateHolder?
) {
    suspend fun invoke() {
        val subsParams = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        val subsResult = manager.billingClient?.queryPurchasesAsync(subsParams)
        // A missing client, a null result and a response code other than OK all count as failure.
        val subsPurchases = subsResult?.takeIf { it.billingResult.responseCode == BillingClient.BillingResponseCode.OK }

        if (subsPurchases != null) {
            manager.list = subsPurchases.purchasesList
            manager.flag = true
            callback?.showList(subsPurchases.purchasesList)
        } else {
            manager.list = null
            manager.flag = false
            // On failure the callback gets an empty list.
            callback?.showList(emptyList<Any>())
        }
    }
}
