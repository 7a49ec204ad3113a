/*
 * Handles callbacks for one bid request that shares a finished flag, a pending-price counter, a
 * best-price holder and a continuation with its caller. onPairChanged adds one pending price, and
 * each name or price callback removes one. When the counter reaches zero, the C2S result goes to
 * the TradplusBidNotify stored under the ad bean's key. Load success or failure calls
 * continuation.W, and the last price callback calls continuation.m. The finished flag lets only
 * the first of these reach the continuation. onFlagChangedA calls m without checking that flag.
 */
package app.ads3

import admodel.AdInfo
import app.ads3.BaseAdCallback
import com.mitavio.sdk.api.tradplusCustom.TradplusBidNotify
import app.ads3.BeanHolder
import app.ads3.Counter
import app.ads3.PriceHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

/**
 * 竞价广告回调：处理广告加载结果与价格回调，
 * 在最后一个价格回调到达时通知 Tradplus C2S 结果
 */
class BidAdCallback(
    val manager: AdCoordinator,
    val finished: AtomicBoolean,
    val continuation: qb.r_2,
    val adUnit: admodel.AdInfo,
    val pendingCount: Counter,
    val bestPrice: PriceHolder,
    val adBeanHolder: BeanHolder
) : BaseAdCallback(
    manager,
    10
) {

    /**
     * Calls m on every true state, independent of the finished flag.
     */
    override fun onFlagChangedA(state: Boolean) {
        if (state) continuation.m(Unit)
    }

    override fun onPairChanged(key: String?, extra: String?) {
        // key 为 String 类型，非空时 pendingCount + 1
        if (!key.isNullOrEmpty()) {
            // Each non-empty key announces one price that a later onNameChanged or
            // onPriceStringUpdated settles.
            pendingCount.count++
        }
    }

    override fun onNameChanged(adName: String?) {
        if (!adName.isNullOrEmpty()) {
            // Settles a pending price without reporting any price value.
            pendingCount.count--
            if (pendingCount.count == 0) {
                // 最后一个价格回调，触发 C2S 通知并完成
                val adBean = adBeanHolder.adBean
                    ?: throw UninitializedPropertyAccessException("lateinit property adBean has not been initialized")
                (manager.notifyMap[adBean.adKey.toString()] as TradplusBidNotify?)?.let { notify ->
                    if (AdCoordinator.isPriceBased(manager)) {
                        // In price mode the reported bid is the best price times a random factor
                        // from 0.6 up to but not including 0.99. Example: 10.0 with factor 0.8
                        // reports 8.0. A best price of zero or less reports failure.
                        val max = bestPrice.maxPrice
                        if (max > 0) {
                            val p = max * Random.nextDouble(0.6, 0.99)
                            notify.onC2SSuccess(p)
                        } else {
                            notify.onC2SFailed()
                        }
                    } else {
                        // Outside price mode, the coordinator's revenue ratio for this unit is
                        // reported instead.
                        val ratio = AdCoordinator.getRevenueRatio(
                            manager,
                            adUnit.unitId,
                            2
                        )
                        notify.onC2SSuccess(ratio)
                    }
                }

                // 标记完成
                if (!finished.getAndSet(true)) {
                    continuation.m(Unit)
                }
            }
        }
    }

    override fun onAdLoadFailed(
        session: AdBean,
        unit: admodel.AdInfo,
        errorCode: Int,
        reason: String
    ) {
        super.onAdLoadFailed(session, unit, errorCode, reason)
        if (!finished.getAndSet(true)) {
            continuation.W(Unit)
        }
        // Also calls W on the first job registered under this unit ID, whether or not this
        // callback was the one that finished.
        manager.jobs.firstOrNull { it.tag == adUnit.unitId }?.job?.W(Unit)
    }

    override fun onAdLoaded(session: AdBean, unit: admodel.AdInfo) {
        super.onAdLoaded(session, unit)
        if (!finished.getAndSet(true)) {
            continuation.W(Unit)
        }
        manager.jobs.firstOrNull { it.tag == adUnit.unitId }?.job?.W(Unit)
    }

    override fun onPriceStringUpdated(price: Double, adUnitId: String?) {
        if (!adUnitId.isNullOrEmpty()) {
            val currentPrice = price
            // Keeps a running maximum. Example: prices 3.0 and then 2.0 leave maxPrice at 3.0, and
            // that is what updatePrice receives.
            bestPrice.maxPrice = maxOf(bestPrice.maxPrice, currentPrice)
            val highest = bestPrice.maxPrice
            pendingCount.count--
            manager.updatePrice(highest, adUnit.unitId, "")
            if (pendingCount.count == 0) {
                // 最后一个价格回调，触发 C2S 通知并完成
                val adBean = adBeanHolder.adBean
                    ?: throw UninitializedPropertyAccessException("lateinit property adBean has not been initialized")
                (manager.notifyMap[adBean.adKey.toString()] as TradplusBidNotify?)?.let { notify ->
                    if (AdCoordinator.isPriceBased(manager)) {
                        val max = bestPrice.maxPrice
                        if (max > 0) {
                            val p =
                                max * Random.nextDouble(0.6, 0.99)
                            notify.onC2SSuccess(p)
                        } else {
                            notify.onC2SFailed()
                        }
                    } else {
                        val ratio = AdCoordinator.getRevenueRatio(
                            manager,
                            adUnit.unitId,
                            2
                        )
                        notify.onC2SSuccess(ratio)
                    }
                }

                // 标记完成
                if (!finished.getAndSet(true)) {
                    continuation.m(Unit)
                }
            }
        }
    }
}
