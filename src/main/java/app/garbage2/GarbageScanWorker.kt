/*
 * Each emit branch casts first, second and third to the types its kind needs, so a worker must be
 * built with matching arguments or it throws ClassCastException. Kind 0 turns a news response into
 * list items for GarbageViewModel, and kind 2 handles a verification response. Kinds 3 and 4
 * forward values to another collector. Kinds 1 and 5 run suspending calls, and any other kind
 * caches response data and then forwards it.
 */
package app.garbage2

import androidx.work.impl.WorkDatabase_Impl
import app.news.bean.NewsItem
import app.adapters.NewsPage
import app.api.ApiResponse
import app.api.RequestInfo
import app.api.ResponseData
import app.api.VerifyRequest
import app.config.FeatureSwitch
import common.AppScope
import app.core.EventLogger
import app.core.VerifyCallback
import app.core.VerifyController
import app.news.NewsStore
import app.sync.DataLoader
import app.sync.ResponseCache
import app.work.WorkQueryCallable
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

/**
 * Flow collector whose behaviour is selected by [kind]; the meaning of
 * [first], [second] and [third] depends on that kind.
 */
class GarbageScanWorker(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : FlowCollector<Any?> {

    /**
     * Builds a kind-5 worker: first is the context, and second and third come from the context and
     * the downstream collector, which matches the casts in the kind 5 branch.
     */
    constructor(downstream: FlowCollector<*>, context: CoroutineContext) : this(
        context,
        vb.z_2.b(context),
        ub.z_2(downstream, null),
        5
    )

    /**
     * Used by kind 2. isVerifying is cleared before the code check, so a failed response also
     * resets it. Both callbacks run on Main. refresh(true) and the log event run only after
     * onVerifySuccess returns.
     */
    suspend fun onVerifyResponse(response: ApiResponse<*>) {
        VerifyController.isVerifying = false
        val request = third as VerifyRequest
        val callback = second as VerifyCallback
        if (response.code != 0) {
            withContext(Dispatchers.Main) { callback.onVerifyFailed(request) }
            return
        }
        withContext(Dispatchers.Main) { callback.onVerifySuccess(request) }
        VerifyController.refresh(true)
        EventLogger.log("VERIFY_REQ")
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val response = value as ApiResponse<*>
                val viewModel = first as GarbageViewModel
                val liveData = viewModel.state
                // Any other response, such as code 1 or null data, posts an empty list.
                if (response.code == 0 && response.data != null) {
                    val page = response.data as NewsPage?
                    val newsList = page?.list
                    val items: MutableList<NewsItem>
                    val articles = page?.list
                    // filter is eager, so every article is looked up in the database. For example,
                    // 30 articles with 5 already stored leave 25, take keeps 20, and the header
                    // plus NewsItem(9) make 22 items. The count is 23 when the switch inserts
                    // NewsItem(12).
                    if (articles != null) {
                        // Skip articles that are already stored in the local database.
                        items = articles
                            .filter { BrowserDB.getInstance().newsDao().findById(it.id) == null }
                            .take(20)
                            .map { NewsItem(it, 11) }
                            .toMutableList()
                        val header = NewsItem()
                        header.viewType = 10
                        items.add(0, header)
                        // third holds the path passed by GarbageLoadTask, which serves as the
                        // feature-switch key.
                        if (FeatureSwitch.isEnabled(third as String)) {
                            viewModel.hasExtraItem = true
                            items.add(1, NewsItem(12))
                        }
                        items.add(NewsItem(9))
                    } else {
                        items = ArrayList()
                    }
                    if (newsList != null && newsList.isNotEmpty()) {
                        // Saving starts only once the stored articles are filtered out above, so
                        // it cannot hide this page's new ones; it runs in AppScope, not this
                        // coroutine, so posting the list does not wait for it.
                        AppScope.scope.launch { NewsStore.save(newsList) }
                    }
                    liveData.postValue(items)
                } else {
                    liveData.postValue(ArrayList<NewsItem>())
                }
            }

            1 -> {
                val downstream = first as FlowCollector<Any?>
                // The incoming value is ignored. The call either returns a result at once or
                // suspends until continuation resumes, and either result is emitted downstream.
                val result = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    com.bumptech.glide.c_2.D(
                        second as WorkDatabase_Impl,
                        true,
                        third as WorkQueryCallable,
                        continuation
                    )
                }
                downstream.emit(result)
            }

            2 -> onVerifyResponse(value as ApiResponse<*>)

            3 -> {
                // Forwards a value only when it differs from the previous one.
                val previous = second as Ref.ObjectRef<Any?>
                val old = previous.element
                if (old === ub.c_2.b || !(tb.m_2.n.invoke(old, value) as Boolean)) {
                    // The stored value is updated before the downstream emit, so later values are
                    // compared with this one even if that emit throws.
                    previous.element = value
                    (third as FlowCollector<Any?>).emit(value)
                }
            }

            4 -> {
                // Drops values while the predicate holds, then forwards everything.
                val matching = first as Ref.BooleanRef
                val downstream = second as FlowCollector<Any?>
                // Once matching is true it stays true, and the predicate is not called again. For
                // example, with value < 3, the inputs 1, 2, 5, 1 forward only 5 and 1.
                if (matching.element) {
                    downstream.emit(value)
                    return
                }
                if (!(third as suspend (Any?) -> Boolean).invoke(value)) {
                    matching.element = true
                    downstream.emit(value)
                }
            }

            5 -> {
                // What the call returns or resumes with is discarded, and emit only waits for it.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    ub.c_2.b(first as CoroutineContext, value, second, third as ub.z_2, continuation)
                }
            }

            else -> {
                // This branch always forwards response.data to first. A non-zero code or a null
                // value skips caching but is still emitted.
                val response = value as ApiResponse<*>
                val job = (second as DataLoader).job
                // Caching requires a live, uncancelled loader job, and the tag comes from the
                // RequestInfo in third.
                if (job != null && !job.isCancelled && response.code == 0 && response.data != null) {
                    val data = response.data as ResponseData?
                    if (data != null) {
                        ResponseCache.store(data, ((third as Ref.ObjectRef<*>).element as RequestInfo).tag)
                    }
                }
                (first as FlowCollector<Any?>).emit(response.data)
            }
        }
    }
}
