/*
 * Keeps the app's subscription prices and purchases in step with Google Play Billing through one
 * shared BillingClient. Prices load through the ProductDetails query when the device supports
 * subscriptions, and through the older SkuDetails query when it does not. Either way the results
 * are written into the Product items, and every listener gets onBack. products must be filled
 * before any refresh does anything, and a successful ProductDetails result is cached for reuse.
 * Each completed purchase sets the user level, stops the ad managers, updates the listeners'
 * screens and is then acknowledged.
 */
package app.billing

import ads.AdController
import app.adapters.DelegateHolder
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.vip.VipActivity
import events.UserLevelChangedEvent
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.api.Product
import app.ui.pay.BillingCallback
import app.ui.pay.PayDialogFragment

/**
 * Built once per process through getInstance. Its shared state is products, purchasesResult,
 * skuDetails and listeners, and all of it is read and written without locks from the main scope,
 * IO and billing callbacks.
 */
class BillingManager(private val context: Context) {

    /**
     * The catalogue whose priceS and price11S fields the update methods fill. It is matched
     * against store ids by productName, and when it is null or empty every refresh path stops
     * early.
     */
    @JvmField
    var products: List<Product>? = null
    /**
     * The last ProductDetails query result, stored even when it failed. An OK result is reused by
     * loadProductDetails and launchPurchaseFlow without querying again, while a failed one causes
     * a new query on the next call.
     */
    private var purchasesResult: ProductDetailsResult? = null
    /**
     * SkuDetails from the fallback query. It is only set when that query returns OK with a
     * non-empty list, so a non-empty value means a cached success.
     */
    var skuDetails: ArrayList<SkuDetails>? = null
    /**
     * Copy-on-write, so the loops in handlePurchase and the price updates can run while callbacks
     * are added or removed. Null entries are allowed and skipped.
     */
    val listeners: CopyOnWriteArrayList<BillingCallback?> = CopyOnWriteArrayList()
    /** Set after the first failed setup, so its toast shows once. */
    val initialized = AtomicBoolean(false)
    private var connectAttempts = 0
    val billingClient: BillingClient?
    /** The active subscriptions found by the last query, and whether it succeeded. */
    var list: List<Purchase>? = null
    var flag = false

    /**
     * A new client is not ready until startConnection completes, so a plain connect is started
     * here. PurchaseUpdateListener is handed this manager so it can call back into it.
     */
    init {
        val client = BillingClient.newBuilder(context)
            .setListener(PurchaseUpdateListener(this))
            .enablePendingPurchases()
            .build()
        billingClient = client
        if (!client.isReady) {
            connect()
        }
    }

    /**
     * Only purchased and not yet acknowledged purchases are sent. The acknowledge callback queries
     * purchases again whatever its result, and runCatching discards anything thrown by the call
     * itself.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            runCatching {
                billingClient?.acknowledgePurchase(params) {
                    queryPurchases(null)
                }
            }
        }
    }

    /**
     * Purchases that are still pending, or in any state other than PURCHASED, return before
     * anything is granted. After that, the order is: the level is set to 1, the event is posted,
     * ads are stopped, then the screens are told. Acknowledgement comes last, on IO.
     */
    suspend fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        Prefs.put(1, "USER_LEVEL")
        LiveEventBus.get<UserLevelChangedEvent>(UserLevelChangedEvent::class.java.name).post(UserLevelChangedEvent())
        AdController.insertManager.stopAutoLoad()
        AdController.nativeAdManager.stopAutoLoad()
        AdController.bannerAdManager.value.stopAutoLoad()
        for (listener in listeners) {
            if (listener != null) {
                // Kind 0 targets are treated as a VipActivity and get onPurchased only while the
                // activity is still alive. Every other kind is treated as a PayDialogFragment,
                // which shows its success dialog while it is attached to an activity.
                when (listener.kind) {
                    0 -> {
                        val activity = listener.target as VipActivity
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            activity.onPurchased()
                        }
                    }
                    else -> {
                        val fragment = listener.target as PayDialogFragment
                        if (!fragment.isDetached) {
                            val activity = fragment.activity
                            if (activity != null) {
                                fragment.successDialog?.show(activity.supportFragmentManager)
                            }
                        }
                    }
                }
            }
        }
        withContext(Dispatchers.IO) {
            acknowledgePurchase(purchase)
        }
    }

    /**
     * Works in three stages. An empty catalogue only refreshes prices. A cached OK result updates
     * prices and may launch the flow without a new query. Any other case queries Play on IO, then
     * either continues as in the cached case or, when a purchase was asked for, shows a toast on
     * the main thread.
     */
    private suspend fun loadProductDetails(
        showPurchaseFlow: Boolean, activity: AppCompatActivity?, priceCode: String?
    ) {
        if (products.isNullOrEmpty()) {
            updatePurchasePrices()
            return
        }
        if (purchasesResult?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
            updatePurchasePrices()
            if (showPurchaseFlow && activity != null) {
                launchBillingFlow(activity, priceCode)
            }
            return
        }
        // Products without a productName are left out of the query, and each id is asked for as a
        // subscription.
        val productList = products?.filter { it.productName != null }?.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it.productName!!)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        } ?: emptyList()
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        purchasesResult = withContext(Dispatchers.IO) {
            billingClient?.queryProductDetails(params)
        }
        if (purchasesResult?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
            updatePurchasePrices()
            if (showPurchaseFlow && activity != null) {
                launchBillingFlow(activity, priceCode)
            }
        } else if (showPurchaseFlow && activity != null) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                showToastRes(R.string.sub_not_available_cannot)
            }
        }
    }

    /**
     * The pending request, meaning whether to show the flow, the activity, the price code and the
     * callback, travels in BillingSetupCallback so it can go on once setup finishes. With the
     * defaults it is a bare reconnect.
     */
    private fun connect(
        i_aShowPurchaseFlow: Boolean = false,
        activity: AppCompatActivity? = null,
        callback: DelegateHolder? = null,
        p_aPriceCode: String? = null
    ) {
        billingClient?.startConnection(BillingSetupCallback(this, i_aShowPurchaseFlow, activity, p_aPriceCode, callback))
        connectAttempts++
    }

    /**
     * With subscription support, a cached OK result launches at once. Otherwise both remaining
     * branches reach loadProductDetails with showPurchaseFlow set to true. Without support, or
     * with no client so the check returns null, the SkuDetails path runs and then goes on to load
     * ProductDetails as well.
     */
    fun launchPurchaseFlow(activity: AppCompatActivity, priceCode: String?) {
        val subscriptionSupport = checkSubscriptionSupport()
        if (subscriptionSupport != null && subscriptionSupport.responseCode == BillingClient.BillingResponseCode.OK) {
            val productDetails = purchasesResult
            if (productDetails?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                launchBillingFlow(activity, priceCode)
            } else if (!skuDetails.isNullOrEmpty()) {
                fetchProductDetails(activity, priceCode)
            } else {
                activity.lifecycleScope.launch {
                    loadProductDetails(true, activity, priceCode)
                }
            }
        } else {
            querySkuDetails(true, activity, priceCode)
        }
    }

    fun checkSubscriptionSupport(): BillingResult? {
        return billingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
    }

    /**
     * Picks the first cached ProductDetails whose productId equals p_aPriceCode. If nothing
     * matches, or launchBillingFlow does not return OK, the unknown-error toast is shown.
     */
    private fun launchBillingFlow(activity: AppCompatActivity, p_aPriceCode: String?) {
        var skuDetail: ProductDetails? = null
        purchasesResult?.productDetailsList?.let { details ->
            val iterator = details.iterator()
            while (true) {
                if (!iterator.hasNext()) break
                val element = iterator.next()
                if (element.productId == p_aPriceCode) {
                    skuDetail = element
                    break
                }
            }
        }
        skuDetail?.let {
            val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
            builder.setProductDetails(it)
            // Only the first subscription offer is used. When a product has no offers, no offer
            // token is set.
            it.subscriptionOfferDetails?.firstOrNull()?.offerToken?.let { offerToken ->
                builder.setOfferToken(offerToken)
            }
            val listParams = listOf<BillingFlowParams.ProductDetailsParams>(builder.build())
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listParams).build()
            val response = billingClient?.launchBillingFlow(activity, params)
            if (response != null && response.responseCode == BillingClient.BillingResponseCode.OK) {
                return
            }
            showToastRes(R.string.unknow_error)
            return
        }
        showToastRes(R.string.unknow_error)
    }

    /**
     * Runs on the activity's lifecycleScope, so the load is cancelled if the activity is destroyed
     * before it ends.
     */
    private fun fetchProductDetails(activity: AppCompatActivity, p_aPriceCode: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            loadProductDetails(true, activity, p_aPriceCode)
        }
    }

    /**
     * An empty catalogue returns at once. A client that is missing or not ready reconnects and
     * carries this request along. A ready client chooses the ProductDetails or SkuDetails path by
     * feature support.
     */
    fun refreshProducts(i_aShowPurchaseFlow: Boolean, activity: AppCompatActivity?, priceCode: String?) {
        if (products.isNullOrEmpty()) {
            return
        }

        // Ensure we have a valid BillingClient object
        val client = billingClient
        if (client == null || !client.isReady) {
            connect(i_aShowPurchaseFlow, activity, p_aPriceCode = priceCode)
        } else {
            val subscriptionSupport = checkSubscriptionSupport()
            if (subscriptionSupport != null && subscriptionSupport.responseCode == BillingClient.BillingResponseCode.OK) {
                // A fresh MainScope is created on each call and is not bound to any lifecycle.
                MainScope().launch {
                    loadProductDetails(i_aShowPurchaseFlow, activity, priceCode)
                }
            } else {
                // If there's no support for the operation, check and update the SKU prices (if necessary)
                querySkuDetails(i_aShowPurchaseFlow, activity, priceCode)
            }
        }
    }

    /**
     * LaunchHelper.refreshPurchases' background refresh: the active subscriptions are read again
     * (queryPurchases, with no list to show); the debounce and count limit stay in LaunchHelper.
     */
    fun refreshPurchases(force: Boolean, isSubscription: Boolean) = queryPurchases(null)

    /** Finds the active subscriptions (QuerySubscriptions) and hands them to callback. */
    fun queryPurchases(callback: DelegateHolder?) {
        // When the client is ready, QuerySubscriptions runs in a new main scope with callback.
        // Otherwise callback is passed to connect so the setup callback receives it.
        val client = billingClient
        if (client != null && client.isReady) {
            MainScope().launch {
                QuerySubscriptions(this@BillingManager, callback).invoke()
            }
        } else {
            connect(callback = callback)
        }
    }

    /**
     * Without cached SkuDetails it queries asynchronously. Only an OK, non-empty answer is cached
     * and moves on to pricing and the flow, and a failure ends silently with no toast. With a
     * cache it goes straight to pricing. Both ways then load ProductDetails through
     * fetchProductDetails.
     */
    private fun querySkuDetails(
        p_aShowPurchaseFlow: Boolean, p_aActivity: AppCompatActivity?, p_aPriceCode: String?
    ) {
        if (products.isNullOrEmpty()) {
            updateSkuPrices()
            return
        }
        if (skuDetails.isNullOrEmpty()) {
            val skuList = products?.filter { it.productName != null }?.mapNotNull { it.productName }
                ?: emptyList()
            val builder = SkuDetailsParams.newBuilder().apply {
                setSkusList(ArrayList(skuList))
                setType(BillingClient.SkuType.SUBS)
            }
            billingClient?.querySkuDetailsAsync(builder.build()) { billingResult, list ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !list.isNullOrEmpty()) {
                    skuDetails = ArrayList(list)
                    updateSkuPrices()
                    if (p_aShowPurchaseFlow && p_aActivity != null) {
                        fetchProductDetails(p_aActivity, p_aPriceCode)
                    }
                }
            }
        } else {
            updateSkuPrices()
            if (p_aShowPurchaseFlow && p_aActivity != null) {
                fetchProductDetails(p_aActivity, p_aPriceCode)
            }
        }
    }

    /**
     * For each product whose productName equals a ProductDetails productId, only the first offer's
     * phases are read. Each infinite-recurring phase with a positive price overwrites priceS and
     * price11S, so when several phases qualify the last one wins. Returns true and calls onBack on
     * every non-null listener if any product was written.
     */
    fun updatePurchasePrices(): Boolean {
        var modified = false
        purchasesResult?.productDetailsList?.let {
            for (purchase in it) {
                products?.let { items ->
                    for (sku in items) {
                        if (purchase.productId == sku.productName) {
                            if (purchase.subscriptionOfferDetails?.firstOrNull() != null) {
                                if (purchase.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.isNotEmpty() == true) {
                                    purchase.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.forEach { singleProduct ->
                                        if (singleProduct.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING
                                            && singleProduct.priceAmountMicros > 0L
                                        ) {
                                            val price: String = singleProduct.formattedPrice
                                            sku.priceS = price
                                            val p: String? = sku.priceS
                                            if (p != null && p.isNotEmpty()) {
                                                runCatching {
                                                    // Keeps only the digits of the formatted price. A
                                                    // price with no digits leaves an empty string,
                                                    // toFloat then throws, and runCatching swallows it,
                                                    // so price11S keeps its old value.
                                                    val j = Pattern.compile("[^0-9]").matcher(
                                                        sku.priceS
                                                    ).replaceAll("").trim()
                                                    val priceFloat = j.toFloat()
                                                    // Scales the price by 100 / (100 - number parsed from priceS)
                                                    val d: Float =
                                                        singleProduct.priceAmountMicros * 100f / 1000000f / (100f - priceFloat)
                                                    val totalPriceString =
                                                        singleProduct.priceCurrencyCode + " " + BigDecimal(
                                                            d.toDouble()
                                                        ).setScale(
                                                            2, RoundingMode.HALF_UP
                                                        )
                                                    sku.price11S = totalPriceString
                                                }
                                            } else {
                                                sku.price11S = price
                                            }
                                            modified = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (modified) {
            for (l in listeners) {
                l?.onBack()
            }
        }
        return modified
    }

    /**
     * Works like updatePurchasePrices, but over SkuDetails: originalPrice is the text and
     * priceAmountMicros is the number. There is no recurrence or zero-price filter here, so every
     * product with a matching sku counts as modified.
     */
    fun updateSkuPrices(): Boolean {
        var modified = false
        skuDetails?.let {
            for (detail in it) {
                products?.let { items ->
                    for (sku in items) {
                        if (detail.getSku() == sku.productName) {
                            sku.priceS = detail.originalPrice
                            val p: String? = sku.priceS
                            if (p != null && p.isNotEmpty()) {
                                runCatching {
                                    // Parses and scales just as in updatePurchasePrices, with the
                                    // same effect when a value cannot be parsed.
                                    val j = Pattern.compile("[^0-9]").matcher(
                                        sku.priceS
                                    ).replaceAll("").trim()
                                    val priceFloat = j.toFloat()
                                    // Scales the price by 100 / (100 - number parsed from priceS)
                                    val d: Float = detail.priceAmountMicros * 100f / 1000000f / (100f - priceFloat)
                                    val totalPriceString =
                                        detail.priceCurrencyCode + " " + BigDecimal(d.toDouble()).setScale(
                                            2, RoundingMode.HALF_UP
                                        )
                                    sku.price11S = totalPriceString
                                }
                            } else {
                                sku.price11S = detail.originalPrice
                            }
                            modified = true
                        }
                    }
                }
            }
        }
        if (modified) {
            for (l in listeners) {
                l?.onBack()
            }
        }
        return modified
    }

    companion object {
        /**
         * Volatile together with the second null check inside synchronized means at most one
         * manager is ever stored. It keeps the application context, so an activity is never held,
         * and any context passed to later calls is ignored.
         */
        @Volatile
        var instance: BillingManager? = null

        /** The one manager, on the application context. */
        fun getInstance(context: Context): BillingManager = instance ?: synchronized(this) {
            instance ?: BillingManager(context.applicationContext).also { instance = it }
        }
    }
}
