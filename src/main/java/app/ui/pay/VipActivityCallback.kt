/*
 * Holds the VIP screen's result and click handlers as one function object, with the branch fixed
 * by caseId at construction. Case 0 takes the loaded products, pushes them into the activity's
 * billing manager and lays out up to three plan cards; case 1 shows the failure panel. Cases 2 to
 * 8 handle back, restore, the three plan picks, pay and subscription management. Case 9 and
 * unknown ids reload. Every branch reads or writes state held on the activity, such as binding,
 * billingManager, selectedItem and defaultIndex.
 */
package app.ui.pay

import android.content.Intent
import android.net.Uri
import android.view.View
import app.adapters.DelegateHolder
import app.analytics3.Analytics
import app.api.Product
import app.billing.Prefs
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.vip.VipActivity
import np.NPFog

/** Data and click callbacks of [VipActivity], dispatched by [caseId]. */
class VipActivityCallback(val activity: VipActivity, val caseId: Int) : (Any?) -> Any? {
    /**
     * Returns Unit except in case 7. Only cases 0 and 7 read arg, casting it to List<Product> and
     * View; a null or differently typed arg makes those casts throw.
     */
    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                val list = arg as List<Product>
                val firstIndex = VipActivity.FIRST_INDEX
                activity.dismissProgressDialog()
                // A stored USER_LEVEL above 0 (0 when absent) switches to showPlanList and skips
                // all product binding below.
                if (Prefs.getInt("USER_LEVEL", 0) > 0) {
                    activity.showPlanList()
                }
                else {
                    val binding = activity.binding
                    // 0 is View.VISIBLE and 8 is View.GONE, so the bottom bar and product list
                    // appear and the failure panel hides.
                    binding.llBom.setVisibility(0)
                    binding.clProductList.setVisibility(0)
                    binding.llFail.setVisibility(8)
                    val billingManager = activity.billingManager
                    if (billingManager != null) {
                        billingManager.products = list
                    }
                    // As in updatePlanText, refreshProducts runs only when neither price update
                    // succeeds; with no manager the ?. call does nothing.
                    if (billingManager == null || !billingManager.updatePurchasePrices() && !billingManager.updateSkuPrices()) {
                        activity.billingManager?.refreshProducts(false, null, null)
                    }
                    // With no products, each price and description is blanked to a space and each
                    // discount reads 0% OFF; card visibility is left as it was.
                    if (list.isEmpty()) {
                        binding.tvPrice1.setText(" ")
                        binding.tvDesc1.setText(" ")
                        binding.tvDiscount1.setText("0% OFF")
                        binding.tvPrice2.setText(" ")
                        binding.tvDesc2.setText(" ")
                        binding.tvDiscount2.setText("0% OFF")
                        binding.tvPrice3.setText(" ")
                        binding.tvDesc3.setText(" ")
                        binding.tvDiscount3.setText("0% OFF")
                    }
                    else {
                        // A size of 1, 2 or 3 shows that many plan cards with their discount tags.
                        // Larger lists match no branch and keep the current visibility, and card 1
                        // is never hidden here.
                        when (list.size) {
                            1 -> {
                                binding.clPlan2.setVisibility(8)
                                binding.tvDiscount2.setVisibility(8)
                                binding.clPlan3.setVisibility(8)
                                binding.tvDiscount3.setVisibility(8)
                            }
                            2 -> {
                                binding.clPlan2.setVisibility(0)
                                binding.tvDiscount2.setVisibility(0)
                                binding.clPlan3.setVisibility(8)
                                binding.tvDiscount3.setVisibility(8)
                            }
                            3 -> {
                                binding.clPlan2.setVisibility(0)
                                binding.tvDiscount2.setVisibility(0)
                                binding.clPlan3.setVisibility(0)
                                binding.tvDiscount3.setVisibility(0)
                            }
                        }
                        activity.bindPlanItems()
                        // Products are read back from the manager, so with no manager this whole
                        // selection block is skipped.
                        if ((activity.billingManager?.products?.size ?: 0) != 0) {
                            // The last product flagged as default becomes the selected plan
                            activity.defaultIndex = 0
                            activity.billingManager?.products?.forEachIndexed { index, product ->
                                if (product.selected == 1) {
                                    activity.defaultIndex = index
                                }
                            }
                            // For example, selected flags [0, 1, 1] give defaultIndex 2, and no
                            // flags give 0, the first product.
                            activity.selectedItem = activity.billingManager?.products?.get(activity.defaultIndex)
                            // Only indexes 0 to 2 have a card to frame. A later default still
                            // becomes selectedItem, but no card is highlighted.
                            when (activity.defaultIndex) {
                                0 -> {
                                    binding.clPlan1.setBackgroundResource(R.drawable.select_frame_one)
                                    binding.tvPrice1.refreshGradient()
                                }
                                1 -> {
                                    binding.clPlan2.setBackgroundResource(R.drawable.select_frame_one)
                                    binding.tvPrice2.refreshGradient()
                                }
                                2 -> {
                                    binding.clPlan3.setBackgroundResource(R.drawable.select_frame_one)
                                    binding.tvPrice3.refreshGradient()
                                }
                            }
                            val integer = activity.selectedItem?.period
                            val unitI = when (integer) {
                                0 -> R.string.vip_continue_week
                                1 -> R.string.vip_continue_month
                                3 -> R.string.vip_continue_quarter
                                else -> R.string.vip_continue_year
                            }
                            val continueText = activity.getString(unitI, activity.selectedItem?.price)
                            binding.tvContinue.setText(continueText)
                            val titleText = activity.getString(NPFog.d(2103061462))
                            binding.tvTip.setText(titleText)
                        }
                    }
                }
            }
            // Load failure: the progress dialog is dismissed and the failure panel replaces the
            // product list and bottom bar.
            1 -> {
                val firstIndex = VipActivity.FIRST_INDEX
                activity.dismissProgressDialog()
                val binding = activity.binding
                binding.clProductList.setVisibility(8)
                binding.llBom.setVisibility(8)
                binding.llFail.setVisibility(0)
            }
            2 -> {
                val firstIndex = VipActivity.FIRST_INDEX
                activity.onBackPressed()
            }
            3 -> {
                val firstIndex = VipActivity.FIRST_INDEX
                Analytics.logEvent("Kib_subs_restore")
                activity.showProgressDialog()
                // The progress dialog is left showing here. The query result goes to a
                // DelegateHolder built with the activity and id 27.
                activity.billingManager?.queryPurchases(DelegateHolder(activity, 27))
            }
            4 -> {
                val firstIndex = VipActivity.FIRST_INDEX
                // Card 1 calls selectPlan(0) unless product 0 is already selected. With no
                // products it is always called.
                val products = activity.billingManager?.products
                if (products != null && !products.isEmpty()) {
                    val selectedPlanObj = activity.selectedItem?.productId
                    val it3 = activity.billingManager?.products?.get(0)?.productId
                    if (selectedPlanObj != it3) {
                        activity.selectPlan(0)
                    }
                }
                else {
                    activity.selectPlan(0)
                }
            }
            5 -> {
                val firstIndex = VipActivity.FIRST_INDEX
                // The already-selected check runs only when a second product exists. For example,
                // with one product selectPlan(1) is still called.
                val products = activity.billingManager?.products
                if (products != null && !products.isEmpty()) {
                    val size = activity.billingManager?.products?.size ?: 0
                    if (size > 1) {
                        val selectedPlanObj = activity.selectedItem?.productId
                        val it3 = activity.billingManager?.products?.get(1)?.productId
                        if (selectedPlanObj != it3) {
                            activity.selectPlan(1)
                        }
                    }
                    else {
                        activity.selectPlan(1)
                    }
                }
                else {
                    activity.selectPlan(1)
                }
            }
            6 -> {
                val firstIndex = VipActivity.FIRST_INDEX
                // Card 3 follows the same rule with index 2, so two products still lead to
                // selectPlan(2).
                val products = activity.billingManager?.products
                if (products != null && !products.isEmpty()) {
                    val size = activity.billingManager?.products?.size ?: 0
                    if (size > 2) {
                        val selectedPlanObj = activity.selectedItem?.productId
                        val it3 = activity.billingManager?.products?.get(2)?.productId
                        if (selectedPlanObj != it3) {
                            activity.selectPlan(2)
                        }
                    }
                    else {
                        activity.selectPlan(2)
                    }
                }
                else {
                    activity.selectPlan(2)
                }
            }
            7 -> {
                // Passes the clicked View to VipActivity.onPayClick and returns its result.
                return VipActivity.onPayClick(activity, arg as View)
            }
            8 -> {
                val firstIndex = VipActivity.FIRST_INDEX
                Analytics.logEvent("Kib_subs_manage")
                // The intent is pinned to the com.android.vending package, so only that app can
                // open the subscriptions page. If startActivity throws, for example when no
                // activity handles the intent, an unpinned VIEW of this app's store listing is
                // tried instead.
                val intent = Intent("android.intent.action.VIEW")
                intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"))
                intent.setPackage("com.android.vending")
                val err = runCatching { activity.startActivity(intent) }.exceptionOrNull()
                if (err != null) {
                    // Fall back to the app's store page
                    val packageName = activity.getPackageName()
                    val fallback = Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    if (runCatching { activity.startActivity(fallback) }.exceptionOrNull() != null) {
                        err.localizedMessage
                    }
                }
            }
            // Case 9 and every unknown id reload through activity.loadData.
            9 -> {
                val firstIndex = VipActivity.FIRST_INDEX
                activity.loadData()
            }
            else -> {
                val firstIndex = VipActivity.FIRST_INDEX
                activity.loadData()
            }
        }
        return Unit
    }
}
