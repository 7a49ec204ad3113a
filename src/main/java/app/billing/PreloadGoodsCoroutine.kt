/*
 * Fetches the pay goods list unless a recent, non-empty copy is already stored. The request flow
 * runs on the IO dispatcher. Errors inside the flow go to ErrorLogger, and results go to a
 * ResultHandler bound to the caller's scope. Anything thrown outside the flow is reported instead.
 */
package app.billing

import app.task.ResultHandler
import app.ui.pay.GoodsListTypeToken
import app.crash.ErrorReporter
import app.api.ApiClient
import app.util.TextUtils2

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class PreloadGoodsCoroutine() {
    suspend fun preload(cs: CoroutineScope) {
        try {
            val last = Prefs.getLong("GET_GOODS_LIST_TIME", -1L)
            // A stored, non-empty goods list younger than 8 hours makes the request unnecessary
            if (-1L != last && System.currentTimeMillis() - last < TimeUnit.HOURS.toMillis(8L)) {
                val goodsList = Prefs.getObject("GOODS_LIST", GoodsListTypeToken()) ?: emptyList<Any>()
                if (goodsList.isNotEmpty()) {
                    cs::class.java.simpleName
                    return
                }
            }
            ApiClient.service().queryPayGoods(TextUtils2.requestParams())
                .flowOn(Dispatchers.IO)
                .catch(ErrorLogger(3, null, 1))
                .collect(ResultHandler(cs, 12))
        } catch (e: Throwable) {
            cs::class.java.simpleName
            ErrorReporter.report(e)
        }
    }
}
