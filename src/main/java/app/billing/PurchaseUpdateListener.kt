package app.billing

import billing.BillingResponse
import com.android.billingclient.api.Purchase
import concurrency.CoroutineDispatchers
import concurrency.CoroutineLauncher

class PurchaseUpdateListener(val purchaseHandler: BillingManager) {

    fun onPurchasesUpdated(
        billingResult: BillingResponse,
        purchases: List<Purchase>?,
    ) {
        val tag = purchaseHandler::class.java.simpleName
        CoroutineLauncher.launch(CoroutineLauncher.scope(), CoroutineDispatchers.IO, null, PurchaseUpdateHandler(billingResult, purchases, purchaseHandler, null), 2)
    }

}
