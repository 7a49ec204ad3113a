/*
 * Opens the purchase flow for one SKU taken from the manager's cached SkuDetails. It does nothing
 * if the cache is null, if no entry matches productId, or if billingClient is null.
 */
package app.billing

import builders.FlowParamsBuilder
import com.android.billingclient.api.SkuDetails
import params.UpdateParamsBuilder
import app.sync.SyncManager
import ui.BaseActivity

fun BillingManager.purchaseProduct(productId: String, productType: BaseActivity) {
    val products = skuDetails ?: return
    val skuDetails = products.find { it.getSku() == productId }
    if (skuDetails != null) {
        val builder = FlowParamsBuilder(19, false)
        val updateParams = UpdateParamsBuilder()
        updateParams.enableShoppeV2 = true
        builder.updateParams = updateParams
        val list = ArrayList<SkuDetails>()
        list.add(skuDetails)
        builder.skuDetailsList = list
        // The account id is the text form of SyncManager.getEnterRespId(), which ties the purchase
        // to that id.
        builder.obfuscatedAccountId = SyncManager.getEnterRespId().toString()
        builder.obfuscatedProfileId = ""
        val params = builder.build()
        billingClient?.launchBillingFlow(productType, params)
    }
}
