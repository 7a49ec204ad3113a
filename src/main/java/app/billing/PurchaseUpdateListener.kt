package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The billing client's purchase listener: each update is handled by PurchaseUpdateHandler off the main thread. */
class PurchaseUpdateListener(val purchaseHandler: BillingManager) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        MainScope().launch(Dispatchers.IO) { PurchaseUpdateHandler(billingResult, purchases, purchaseHandler).invoke(this) }
        // Already owned: the owned subscription is looked up again.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            purchaseHandler.queryPurchases(null)
        }
    }

}
