package app.billing

import app.adapters.DelegateHolder
import app.analytics3.Analytics
import billing.BillingResponse
import com.peldevo.web.smart.browser.R
import toasts.MessageToaster
import ui.BaseActivity

class BillingSetupCallback(val billingManager: BillingManager,
    val restore: Boolean,
    val productType: BaseActivity,
    val productId: String,
    val callback: DelegateHolder?) {

    fun onSetupFinished(billingResult: BillingResponse) {
        val responseCode = billingResult.responseCode

        when (responseCode) {
            // service disconnected or unavailable: the error toast is shown only once
            -1, 2 -> {
                Analytics.logEventWithArg("Kib_Pay_Error", "callback=setup;code=$responseCode")

                callback?.showList(null)

                if (billingManager.initialized.getAndSet(true)) {
                    return
                }
                MessageToaster.show(R.string.billing_error_load_failed)
            }
            0 -> {
                billingManager.refreshProducts(restore, productType, productId)

                billingManager.queryPurchases(callback)
            }
            else -> {
                callback?.showList(null)

                Analytics.logEventWithArg("Kib_Pay_Error", "callback=setup;code=$responseCode")
            }
        }
    }

}
