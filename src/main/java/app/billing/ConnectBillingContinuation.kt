package app.billing

import ui.BaseActivity

suspend fun BillingManager.connectBilling(productType: BaseActivity, productId: String) {
    refreshSubscriptions(true, productType, productId)
}
