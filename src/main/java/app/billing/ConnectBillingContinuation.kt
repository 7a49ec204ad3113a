/*
 * Passes straight through to refreshProducts with restore set to true.
 */
package app.billing

import app.ui.BaseActivity

suspend fun BillingManager.connectBilling(productType: BaseActivity<*>, productId: String) {
    refreshProducts(true, productType, productId)
}
