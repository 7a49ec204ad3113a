/*
 * Chooses a plan from the stored goods list and updates the fragment on the main dispatcher. A
 * missing or empty list shows the missing-plan state; otherwise updatePlanText fills in the texts.
 */
package app.ui.pay

import app.api.Product
import app.billing.Prefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadProducts(fragment: PayDialogFragment) {
    val list: List<Product> = Prefs.getObject("GOODS_LIST", GoodsListTypeToken()) ?: emptyList()
    if (list.isNotEmpty()) {
        // Prefer the product flagged as default, then the yearly one, then the first
        val plan = list.firstOrNull { it.selected == 1 }
            ?: list.firstOrNull { it.period == 12 }
            ?: list.firstOrNull()
        // This must be set before updatePlanText, which reads fragment.plan for its period and
        // price.
        fragment.plan = plan
        if (plan == null) {
            withContext(Dispatchers.Main) { fragment.showPlanMissing() }
            return
        }
        withContext(Dispatchers.Main) { updatePlanText(fragment, list) }
        return
    }
    withContext(Dispatchers.Main) { fragment.showPlanMissing() }
}
