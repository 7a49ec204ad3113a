/*
 * Binds one history list row in one of two modes fixed by the constructor: ad rows and dated
 * entity rows. Ad rows capture the bound position, wait a short moment on AppScope, then hand over
 * to postAdLayout, which loads a banner only if the row is on screen. Entity rows set the
 * headline, a reformatted date and a Glide image. A click on an entity row sends action 10 with
 * the entity to the adapter's fragment.
 */
package app.history

import androidx.recyclerview.widget.LinearLayoutManager
import common.AppScope
import app.adapters.ActionDispatcher
import app.ui.binding.CardItemBinding
import app.ui.binding.HistoryActivityBinding
import app.ui.binding.RelativeItemBinding
import app.view.click
import app.util.DateFormats
import com.bumptech.glide.Glide
import com.peldevo.web.smart.browser.R
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.grid.BaseViewHolder

internal class NewsItemHolder : BaseViewHolder {
    private val viewType: Int
    private val adapter: NewsAdAdapter

    constructor(
        adapter: NewsAdAdapter,
        binding: RelativeItemBinding,
    ) : super(binding) {
        this.viewType = 0
        this.adapter = adapter
    }

    constructor(
        adapter: NewsAdAdapter,
        binding: CardItemBinding,
    ) : super(binding) {
        this.viewType = 1
        this.adapter = adapter
    }

    override fun bind(item: Any?) {
        when (viewType) {
            0 -> {
                val listItem = item as HistoryListNativeItem
                val adContainer = (binding as RelativeItemBinding).rlAd
                // The position is read once at bind time, so the delayed visibility check tests
                // where the row was when it was bound.
                val position = bindingAdapterPosition
                val fragment = adapter.fragment
                AppScope.launch {
                    // The holder lets postAdLayout fetch the layout manager itself if this lookup
                    // leaves it null.
                    val layoutManagerRef = ObjectRef<LinearLayoutManager?>()
                    layoutManagerRef.element =
                        (fragment.binding as HistoryActivityBinding).recyclerView.layoutManager as LinearLayoutManager
                    // The 16 ms wait, about one frame, gives the list time to lay out before
                    // visibility is checked.
                    delay(16)
                    postAdLayout(layoutManagerRef, position, adapter, fragment, listItem, adContainer)
                }
            }

            else -> {
                val data = (item as EntityHistoryItem).entity
                val b = binding as CardItemBinding
                b.subtitle.text = data.headline
                // 将 MM-dd 格式的日期转换为 MM/dd
                var date = data.date
                // Example: "03-15" becomes "03/15". A null or empty date, or one that parses to
                // null, is shown as stored.
                if (!date.isNullOrEmpty()) {
                    val parsed = DateFormats.get("MM-dd").parse(date)
                    if (parsed != null) {
                        date = DateFormats.get("MM/dd").format(parsed)
                    }
                }
                b.title.text = date
                Glide.with(b.image)
                    .load(data.orgImgPath)
                    .placeholder(R.drawable.bg_empty_view)
                    .into(b.image)
                b.root.click(
                    ActionDispatcher(10, adapter.fragment, data)
                )
            }
        }
    }
}
