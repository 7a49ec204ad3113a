package com.peldevo.web.smart.browser.ui.vip

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.api.Product
import app.billing.BillingManager
import app.billing.Prefs
import app.goods.GoodsViewModel
import app.ui.BaseActivity
import app.ui.pay.BillingCallback
import app.ui.pay.GoodsListTypeToken
import app.ui.pay.VipActivityCallback
import com.peldevo.web.smart.browser.R
import java.util.concurrent.TimeUnit

/**
 * The VIP page: the server's plans with the store's prices, buy, restore, manage. Opened with
 * VIP_FROM (where from); its data and clicks go through VipActivityCallback.
 */
class VipActivity : BaseActivity<ActivityVipBinding>() {
    var billingManager: BillingManager? = null
    var defaultIndex = 0
    var selectedItem: Product? = null
    private val viewModel: GoodsViewModel by viewModels()

    override fun inflateBinding(): ActivityVipBinding = ActivityVipBinding.inflate(layoutInflater)

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        mode = intent.getIntExtra("VIP_FROM", 0)
        billingManager = BillingManager.getInstance(this).also { it.listeners.add(BillingCallback(this, 0)) }
        val clicks = listOf(binding.ivBack, binding.tvRestore, binding.clPlan1, binding.clPlan2, binding.clPlan3,
            binding.tvContinue, binding.tvManage, binding.tvRetry)
        clicks.forEachIndexed { index, view -> view.setOnClickListener { VipActivityCallback(this, index + 2).invoke(it) } }
        viewModel.goods.observe(this) { VipActivityCallback(this, 0).invoke(it) }
        viewModel.loadFailed.observe(this) { if (it) VipActivityCallback(this, 1).invoke(null) }
        loadData()
    }

    override fun onDestroy() {
        billingManager?.listeners?.removeAll { it?.target === this }
        super.onDestroy()
    }

    /** Plans from the stored goods list while it is under 8 hours old, else from the server. */
    fun loadData() {
        showProgressDialog()
        val time = Prefs.getLong("GET_GOODS_LIST_TIME", -1L)
        val stored = Prefs.getObject("GOODS_LIST", GoodsListTypeToken())
        if (time != -1L && System.currentTimeMillis() - time < TimeUnit.HOURS.toMillis(8L) && !stored.isNullOrEmpty()) {
            viewModel.goods.value = stored
        } else {
            viewModel.load()
        }
    }

    fun showProgressDialog() {
        binding.progress.visibility = View.VISIBLE
    }

    fun dismissProgressDialog() {
        binding.progress.visibility = View.GONE
    }

    /** A VIP user sees the plans without the buy bar. */
    fun showPlanList() {
        binding.clProductList.visibility = View.VISIBLE
        binding.llBom.visibility = View.GONE
        binding.llFail.visibility = View.GONE
    }

    /** Fills the cards with the plans' prices: the store's when it has answered, else the server's. */
    fun bindPlanItems() {
        val products = billingManager?.products ?: return
        val prices = listOf(binding.tvPrice1, binding.tvPrice2, binding.tvPrice3)
        val descs = listOf(binding.tvDesc1, binding.tvDesc2, binding.tvDesc3)
        for (i in 0 until minOf(3, products.size)) {
            prices[i].text = products[i].priceS ?: products[i].price
            descs[i].text = products[i].price11S ?: ""
        }
    }

    /** Selects the plan at index, when there is one there. */
    fun selectPlan(index: Int) {
        val products = billingManager?.products ?: return
        if (index !in products.indices || index > 2) return
        defaultIndex = index
        selectedItem = products[index]
        val cards = listOf(binding.clPlan1, binding.clPlan2, binding.clPlan3)
        val prices = listOf(binding.tvPrice1, binding.tvPrice2, binding.tvPrice3)
        cards.forEachIndexed { i, card -> card.setBackgroundResource(if (i == index) R.drawable.select_frame_one else 0) }
        prices.forEachIndexed { i, price -> if (i == index) price.refreshGradient() else price.clearGradient() }
        val textId = when (selectedItem?.period) {
            0 -> R.string.vip_continue_week
            1 -> R.string.vip_continue_month
            3 -> R.string.vip_continue_quarter
            else -> R.string.vip_continue_year
        }
        binding.tvContinue.text = getString(textId, selectedItem?.price)
    }

    /** The purchase has made the user VIP: the page closes. */
    fun onPurchased() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        const val FIRST_INDEX = 0
        /** Where the page was opened from (VIP_FROM). */
        @JvmField var mode = 0

        /** Buys the selected plan. */
        @JvmStatic
        fun onPayClick(activity: VipActivity, view: View): Any {
            val item = activity.selectedItem ?: return Unit
            activity.billingManager?.launchPurchaseFlow(activity, item.productId)
            return Unit
        }
    }
}
