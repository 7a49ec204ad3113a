/*
 * Keeps in-memory ad gating state in one singleton: impression counts per key, boolean flags per
 * position, and a short price history per tag with a cached average. The price history is loaded
 * once from the MMKV key data15 when the object is first used. Each accepted recordPrice call
 * appends to it, recomputes the average and writes the whole map back. canShowAd checks a package
 * allow list, a unit-ID match chosen by AdDisplayConfig.count and an optional price ceiling from
 * those averages. Only when every check passes does it bump the count that hasEnoughImpressions
 * reads. All maps are plain hash maps with no locking.
 */
package app.ads3

import android.text.TextUtils
import app.core.AdUtils
import com.google.gson.Gson

/**
 * 广告统计和频率控制工具类
 */
object AdFilter {
    /**
     * 广告展示次数统计（埋点 tag）
     */
    val impressionCounts = hashMapOf<String, Int>()

    /**
     * Outer key is the position and inner key is the flag id; setFlag creates the inner map on
     * first use.
     */
    val flagsByKey = hashMapOf<Int, MutableMap<Int, Boolean>>()

    // ==================== 价格集合相关 ====================
    val priceCollectedMap = HashMap<String, Boolean>()
    /**
     * Holds the mean of each tag's stored prices, set in init and in recordPrice.
     * priceCollectedMap above is never persisted and is only cleared in init, so each tag accepts
     * at most one new price per process.
     */
    val priceAverageMap = HashMap<String, Double>()
    /**
     * Per tag, a list of (epoch millis, price) pairs that recordPrice caps at six entries; this
     * map is what gets serialized to data15.
     */
    val priceCollectionMap = LinkedHashMap<String, MutableList<Pair<Long, Double>>>()

    /**
     * Runs once, on first access to AdFilter, so averages are ready before canShowAd reads them.
     */
    init {
        // data15 存储 Map<key, MutableList<Pair<Long, Double>>>，初始化时转换为 priceAverageMap
        val error = runCatching {
            priceCollectedMap.clear()
            priceAverageMap.clear()
            priceCollectionMap.clear()
            // A missing or blank stored value leaves all three maps empty.
            MmkvStore.getStringOrDefault("data15", "")?.takeIf { it.isNotBlank() }
                ?.let { json ->
                    val gson = Gson()
                    val type = PriceHistoryType().type
                    // PriceHistoryType supplies the generic type token Gson needs to rebuild the
                    // nested list of pairs.
                    priceCollectionMap.putAll(gson.fromJson(json, type))
                    // 计算平均值
                    priceCollectionMap.forEach { (key, prices) ->
                        val avg = prices.map { it.second }.average()
                        priceAverageMap[key] = avg
                    }
                }
        }.exceptionOrNull()
        // 数据格式损坏时清除 data15
        if (error is com.google.gson.JsonSyntaxException) {
            if (!TextUtils.isEmpty("data15")) {
                try {
                    // Only a JsonSyntaxException drops the stored history. Other failures keep data15
                    // as it is.
                    val mmkv = MmkvStore.getCache()
                    mmkv!!.removeValueForKey("data15")
                } catch (e: Throwable) {
                    // 删除失败时忽略
                }
            }
        }
    }

    /**
     * 记录价格到集合
     * @param price 价格
     * @param tag 标签
     */
    fun recordPrice(price: Double, tag: String) {
        // A price is accepted only when count is positive, the tag is non-empty, the price is
        // above zero and this tag has not yet recorded in this process.
        if (AdDisplayConfig.count > 0 && tag.isNotEmpty() && price > 0 && !priceCollectedMap.getOrDefault(
                tag,
                false
            )
        ) {
            val currentTime = System.currentTimeMillis()

            // 获取或创建价格列表
            val priceList = priceCollectionMap.getOrPut(tag) { mutableListOf() }

            // 如果已达到6个价格，删除最旧的
            if (priceList.size >= 6) {
                // Evicts the pair with the smallest timestamp. A full list of six shrinks to five,
                // and the add below brings it back to six.
                val minByOrNull = priceList.minByOrNull { it.first }
                if (minByOrNull != null) {
                    priceList.remove(minByOrNull)
                }
            }

            // 添加当前价格
            priceList.add(Pair(currentTime, price))

            // 计算并更新当前容器中的平均值
            val average = priceList.map { it.second }.average()
            // Example: stored prices 1.0, 2.0 and 3.0 give an average of 2.0 for the tag.
            priceAverageMap[tag] = average

            // 标记已收集
            priceCollectedMap[tag] = true

            // 更新 data15，序列化失败时写入空字符串
            val data15Value = runCatching {
                val gson = Gson()
                // Serializes the whole map on every call. A failure writes an empty string, which
                // init treats as no history.
                gson.toJson(priceCollectionMap)
            }.getOrDefault("")
            MmkvStore.putString("data15", data15Value)
        }
    }

    /**
     * 设置标志位
     */
    fun setFlag(flag: Int, pos: Int, enabled: Boolean) {
        flagsByKey.getOrPut(pos) { hashMapOf() }[flag] = enabled
    }

    /**
     * 获取标志位
     */
    fun getFlag(flag: Int, pos: Int): Boolean {
        return flagsByKey[pos]?.get(flag) ?: false   // 直接取值并在缺省时返回 false
    }

    /**
     * 检查是否有足够的广告展示次数
     * 要求：原始广告ID有效（非空）且展示次数≥10
     *
     * @return true 表示满足条件
     */
    fun hasEnoughImpressions(thisUnitId: String): Boolean {
        // impressionCounts only grows when canShowAd passes, so true here means at least ten
        // passes for this key. Example: after nine passes it is false, and after the tenth it is
        // true.
        if (AdDisplayConfig.count <= 0) {
            return false
        }
        if (thisUnitId.isBlank()) {
            return false
        }
        return impressionCounts.getOrDefault(thisUnitId, 0) >= 10
    }

    /**
     * 统一的广告展示控制
     * @param thisUnitId 用于模式匹配的广告单元 ID
     * @param countKey 展示次数统计使用的键
     * @param priceKey 价格平均值使用的键
     */
    fun canShowAd(
        thisUnitId: String?,
        countKey: String,
        priceKey: String,
        price: Double,
        firstCode: Int,
        secondCode: Int,
        thirdCode: Int
    ): Boolean {
        // A null or blank unit ID is rejected before any state is touched, so it never counts as
        // an impression.
        if (thisUnitId.isNullOrBlank()) {
            return false
        }
        // ---------- 1. 获取并验证包名 ----------
        val packageName = if (Cache.loaded) {
            Cache.cachedLabel
        } else {
            MmkvStore.getStringOrDefault("data3", null).also {
                Cache.cachedLabel = it
                Cache.loaded = true
            }
        }
        // ---------- 2. 动态模式校验 ----------
        if (packageName != null) {
            val items = AdDisplayConfig.items
            // The check is skipped when either the package name or the allow list is null.
            // Otherwise the name must equal one list entry exactly.
            if (items != null && items.none { it == packageName }) {
                return false
            }
        }

        // ---------- 3. 获取动态配置 ----------
        val count = AdDisplayConfig.count
        if (count <= 0) {
            return false
        }

        val label = AdDisplayConfig.label

        // ---------- 4. 获取特殊广告位ID ----------
        val specialIds = AppContextHolder.wids?.getAdUnitIds()

        // ---------- 5. 执行模式校验 ----------
        val modeOk = when (count) {
            1 -> label?.takeIf { it.isNotBlank() }?.let {
                try {
                    it.toRegex().containsMatchIn(thisUnitId)
                } catch (e: Exception) {
                    false
                }
            } ?: false

            2 -> containsIgnoreCase(thisUnitId, specialIds)

            3 -> {
                val regexMatch = label?.takeIf { it.isNotBlank() }?.let {
                    try {
                        it.toRegex().containsMatchIn(thisUnitId)
                    } catch (e: Exception) {
                        false
                    }
                } ?: false
                regexMatch || containsIgnoreCase(thisUnitId, specialIds)
            }

            else -> false
        }

        if (!modeOk) {
            return false
        }

        // ---------- 6. 价格区间检查 ----------
        if (AdDisplayConfig.index == 1) {
            // Rejects when the price exceeds the stored average for priceKey. Example: with an
            // average of 2.0, a price of 2.5 is rejected and 1.5 passes. A missing or zero average
            // disables this check.
            val theB = priceAverageMap[priceKey] ?: 0.0
            val average = theB.takeIf { it > 0 }
            if (average != null && price > average) {
                val adFeatureFlags = AnalyticsEvents.eventFilter.value
                // Logs the b8 event with the three codes unless EVENT_B is enabled in the event
                // filter. The ad is rejected either way.
                if (!adFeatureFlags.isEnabled(AdEventType.EVENT_B)) {
                    val params = listOf(
                        "a" to firstCode.toString(),
                        "b" to secondCode.toString(),
                        "c" to thirdCode.toString()
                    )
                    AdUtils.logAdTest("b8", params)
                }
                return false
            }
        }

        // ---------- 7. 广告展示次数统计 ----------
        if (countKey.isNotBlank()) {
            // Counted only after all checks pass. A blank countKey skips counting but still
            // returns true.
            impressionCounts[countKey] = (impressionCounts[countKey] ?: 0) + 1
        }

        return true
    }

    /**
     * Compares ignoring case. Nulls only match by plain equality, so a null target matches a null
     * entry.
     */
    fun containsIgnoreCase(target: String?, items: List<String?>?): Boolean {
        if (items.isNullOrEmpty()) return false
        return items.any { item ->
            if (target != null && item != null) {
                target.equals(item, ignoreCase = true)
            } else {
                target == item
            }
        }
    }
}
