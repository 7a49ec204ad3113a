/*
 * Every cell gets 4 dp on each side, so neighbouring cells stand 8 dp apart and outer cells 4 dp
 * from the edge.
 */
package app.file.category

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.billing.ScreenUtils

/** Spaces the category grid's cells apart. */
class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = ScreenUtils.dpToPx(4)
        outRect.set(space, space, space, space)
    }
}
