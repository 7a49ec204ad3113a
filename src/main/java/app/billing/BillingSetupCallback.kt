/*
 * Reacts to the end of a billing connection attempt. On response code 0 (OK) it refreshes products
 * and then queries purchases. On any other code it logs a Kib_Pay_Error event carrying that code
 * and hands the callback an empty list. The restore flag, activity and product id are only passed
 * on to refreshProducts.
 */
package app.billing

import app.adapters.DelegateHolder
import app.analytics3.Analytics
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.peldevo.web.smart.browser.R
import common.ToastUtils

class BillingSetupCallback(val billingManager: BillingManager,
    val restore: Boolean,
    val productType: AppCompatActivity?,
    val productId: String?,
    val callback: DelegateHolder?) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode

        when (responseCode) {
            // service disconnected or unavailable: the error toast is shown only once
            -1, 2 -> {
                Analytics.logEventWithArg("Kib_Pay_Error", "callback=setup;code=$responseCode")

                callback?.showList(emptyList<Any>())

                // getAndSet returns the old value and stores true, so only the first failure that
                // finds the flag false goes on to the toast.
                if (billingManager.initialized.getAndSet(true)) {
                    return
                }
                ToastUtils.show(R.string.billing_error_load_failed)
            }
            0 -> {
                billingManager.refreshProducts(restore, productType, productId)

                billingManager.queryPurchases(callback)
            }
            else -> {
                callback?.showList(emptyList<Any>())

                Analytics.logEventWithArg("Kib_Pay_Error", "callback=setup;code=$responseCode")
            }
        }
    }

}
