/*
 * Forwards the purchase unchanged to BillingManager.handlePurchase; nothing else happens here.
 */
package app.billing

import com.android.billingclient.api.Purchase

suspend fun BillingManager.acknowledgePurchase(purchase: Purchase) {
    handlePurchase(purchase)
}
