/*
 * Builds one of two adapters for HistoryViewMoreActivity, chosen by kind. Kind 0 yields a
 * NewsAdapter. Any other kind wraps the activity's header adapter in a ConcatAdapterWrapper.
 */
package app.history

import androidx.recyclerview.widget.ConcatAdapter
import app.delegate.TaggedDelegate
import app.adapter.ConcatAdapterWrapper

class AdapterProvider(val owner: HistoryViewMoreActivity, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val owner = owner
        when (kind) {
            0 -> {
                return NewsAdapter(owner)
            }
            else -> {
                val nativeCardRenderer = TaggedDelegate(owner, 18)
                val adapter2 = owner.headerAdapterProvider.value
                val config = ConcatAdapter.Config.DEFAULT
                // The TaggedDelegate with tag 18 serves as this storage's callback.
                val storage = ViewTypeStorage(true)
                storage.callback = nativeCardRenderer
                return ConcatAdapterWrapper(adapter2, storage, config)
            }
        }
    }
}
