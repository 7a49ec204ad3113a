/*
 * Connects the pay fragment to the shared BillingManager, hands it the goods list, and then fills
 * the plan and hint texts. The manager is stored on the fragment and a BillingCallback with case 1
 * is added to its listeners before products are pushed. Prices come from existing purchase or sku
 * data, and a product refresh is requested only when neither update succeeds.
 */
package app.ui.pay

import app.api.Product
import app.billing.BillingManager
import com.peldevo.web.smart.browser.R
import np.NPFog

suspend fun updatePlanText(fragment: PayDialogFragment, goodsList: List<Product>) {
    val context = fragment.requireContext()
    val billingManager: BillingManager = BillingManager.getInstance(context)
    fragment.paymentManager = billingManager
    val callback = BillingCallback(fragment, 1)
    billingManager.listeners.add(callback)
    val paymentManager = fragment.paymentManager
    if (paymentManager != null) {
        paymentManager.products = goodsList
    }
    // The && short-circuits, so updateSkuPrices runs only when updatePurchasePrices returns false.
    if (paymentManager == null || !paymentManager.updatePurchasePrices() && !paymentManager.updateSkuPrices()) {
        fragment.paymentManager?.refreshProducts(false, null, null)
    }
    val binding = fragment.binding
    val integer = fragment.plan?.period
    // Period 0 gives the week text, 1 month and 3 quarter; any other value, including null when no
    // plan is set, gives the yearly text.
    val unitI = when (integer) {
        0 -> R.string.vip_continue_week
        1 -> R.string.vip_continue_month
        3 -> R.string.vip_continue_quarter
        else -> R.string.vip_continue_year
    }
    binding.planText.setText(fragment.getString(unitI, fragment.plan?.price))
    binding.hintText.setText(fragment.getString(NPFog.d(2103061452)))
}
