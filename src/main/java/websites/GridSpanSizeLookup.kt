package websites

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemType
import app.recommend.RecommendAdapter

/** The web store grid's spans: a site (type 0) takes one column, a group title or spacer the whole row. */
class GridSpanSizeLookup(val recyclerView: RecyclerView) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val item = (recyclerView.adapter as RecommendAdapter?)?.items?.getOrNull(position) as ItemType?
        return if (item != null && item.type == 0) 1 else 2
    }
}
