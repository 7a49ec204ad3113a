package app.history

import app.adapters.News
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The history screens' coroutine bodies that are written as SuspendLambda classes, called the way
 * their Kotlin callers call them: each runs its class in the calling coroutine.
 */

/** Sets [owner]'s loading flag to [value] ([BooleanUpdateCoroutine]); returns the value stored. */
suspend fun booleanUpdateCoroutine(value: Boolean?, owner: ContentViewModel): Any? = coroutineScope {
    suspendCoroutineUninterceptedOrReturn { continuation -> BooleanUpdateCoroutine(value, owner, null).invoke(this, continuation) }
}

/** Appends [list] to [owner]'s items ([ListUpdateCoroutine]). */
suspend fun listUpdateCoroutine(owner: ContentViewModel, list: ArrayList<Any>): Any? = coroutineScope {
    suspendCoroutineUninterceptedOrReturn { continuation -> ListUpdateCoroutine(owner, list, null).invoke(this, continuation) }
}

/** Publishes [news] to [owner] and ends its loading ([LoadStateCoroutine]). */
suspend fun loadStateCoroutine(owner: ContentViewModel, news: News?): Any? = coroutineScope {
    suspendCoroutineUninterceptedOrReturn { continuation -> LoadStateCoroutine(owner, news, null).invoke(this, continuation) }
}

/** Rebinds the list rows at [indices] ([NotifyItemsChangedTask]). */
suspend fun NewsFragment.notifyItemsChanged(indices: ArrayList<Int>): Any? = coroutineScope {
    val fragment = this@notifyItemsChanged
    suspendCoroutineUninterceptedOrReturn { continuation -> NotifyItemsChangedTask(indices, fragment, null).invoke(this, continuation) }
}

/** The news list's adapter, as the read-state sync reads it. */
val NewsFragment.newsAdapter get() = adapter

/** Runs this [FinishActivityCoroutine] in the calling coroutine. */
suspend operator fun FinishActivityCoroutine.invoke(): Any? = coroutineScope {
    val task = this@invoke
    suspendCoroutineUninterceptedOrReturn { continuation -> task.invoke(this, continuation) }
}

/** Runs this [LoadNewsCoroutine] in the calling coroutine. */
suspend operator fun LoadNewsCoroutine.invoke(): Any? = coroutineScope {
    val task = this@invoke
    suspendCoroutineUninterceptedOrReturn { continuation -> task.invoke(this, continuation) }
}

/** The detail page's ad insert job ([runAdInsertJob]), as its tracker starts it. */
class AdInsertJob(private val activity: HistoryActivity) {
    suspend operator fun invoke() = coroutineScope { runAdInsertJob(activity) }
}
