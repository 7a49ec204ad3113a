/*
 * Forwards the purchase unchanged to BillingManager.handlePurchase, doing nothing else.
 */
package app.billing

import com.android.billingclient.api.Purchase

suspend fun BillingManager.processPurchase(purchase: Purchase) {
    handlePurchase(purchase)
}
