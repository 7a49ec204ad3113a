/*
 * Handles one purchase-update callback from Play Billing: a failed result is logged or shown to
 * the user, and a successful one walks the delivered purchases. Each purchase in the PURCHASED
 * state is acknowledged and then passed to processPurchase on the main thread; purchases in other
 * states are skipped. The product list comes from products when checkSubscriptionSupport reports
 * OK, and from the older skus field otherwise.
 */
package app.billing

import android.util.Log
import app.analytics3.Analytics
import common.ToastUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.peldevo.web.smart.browser.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseUpdateHandler(
    private val expectedVersion: BillingResult,
    private val state: MutableList<Purchase>?,
    private val purchaseManager: BillingManager
) {
    suspend fun invoke(scope: CoroutineScope) {
        // The log tag is the runtime class name of the scope passed in.
        val tag = scope::class.java.simpleName

        if (expectedVersion.responseCode != BillingClient.BillingResponseCode.OK) {
            // A user cancel is only logged. Any other error shows a toast on the main thread and
            // logs the code, so code 6 gives callback=update;code=6.
            if (expectedVersion.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.d(tag, "User canceled the purchase")
            } else {
                withContext(Dispatchers.Main) {
                    ToastUtils.show(R.string.purchase_failed)
                }
                val code = expectedVersion.responseCode
                Analytics.logEventWithArg("Kib_Pay_Error", "callback=update;code=$code")
            }
        } else {
            // A null purchase list does nothing.
            state?.forEach { purchase ->
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                    return@forEach
                }
                val versionResult = purchaseManager.checkSubscriptionSupport()
                if (versionResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                    val skus = purchase.products
                    // A purchase with no product id is skipped and is not acknowledged.
                    if (skus.firstOrNull() != null) {
                        purchaseManager.acknowledgePurchase(purchase)
                        withContext(Dispatchers.Main) {
                            purchaseManager.processPurchase(purchase)
                        }
                    }
                } else {
                    val pidList = purchase.skus
                    if (pidList.firstOrNull() != null) {
                        purchaseManager.acknowledgePurchase(purchase)
                        withContext(Dispatchers.Main) {
                            purchaseManager.processPurchase(purchase)
                        }
                    }
                }
            }
        }
    }
}
