/*
 * Replaces RecyclerView's hit test so that, among overlapping children under a point, the one with
 * the highest elevation wins. Children are scanned from last to first, translation is added to
 * their bounds, and edges count as inside.
 */
package com.peldevo.web.smart.browser.ui.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CustomFindChildRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs, 0) {


    override fun findChildViewUnder(x: Float, y: Float): View? {
        var childView: View? = null
        var tmpTopChild: View? = null
        // 从最上层的子 View 开始查找，命中区域内优先选择 elevation 更高的
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            // A child is tested only if its elevation is strictly higher than the current hit's,
            // so equal elevations keep the higher index. For example, index 3 at elevation 0 and
            // index 1 at elevation 4 gives index 1.
            if (tmpTopChild == null || tmpTopChild.elevation < child.elevation) {
                val translationX = child.translationX
                val translationY = child.translationY
                if (x >= child.left + translationX &&
                    x <= child.right + translationX &&
                    y >= child.top + translationY &&
                    y <= child.bottom + translationY
                ) {
                    tmpTopChild = child
                    childView = child
                }
            }
        }

        return childView
    }
}
