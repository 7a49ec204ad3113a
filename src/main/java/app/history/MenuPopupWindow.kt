/*
 * Shows a list of strings as an anchored popup menu backed by MenuAdapter. A delayed row click
 * first dismisses the popup and then reports the view and position to onSelectedListener.
 * Dismissing also cancels the adapter's latest pending click coroutine.
 */
package app.history

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.popup.AnchorPopupWindow
import np.NPFog

class MenuPopupWindow(context: Context, dataList: ArrayList<String>) : AnchorPopupWindow(context) {

    /**
     * The popup is dismissed before the clicked row and its position reach onSelectedListener.
     */
    private val adapter: MenuAdapter = MenuAdapter(dataList, { view, position ->
        // 点击后关闭弹窗并回调选中项
        dismiss()
        onSelectedListener?.invoke(view, position)
    })

    // 选中回调
    var onSelectedListener: ((View, Int) -> Unit)? = null

    init {
        // The inflated layout must contain the RecyclerView that is looked up next, or the !!
        // throws.
        contentView = LayoutInflater.from(context).inflate(NPFog.d(2101684557), null)
        val recyclerView = contentView.findViewById<RecyclerView>(NPFog.d(2101489270))!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable and outside-touchable with a transparent background lets a touch outside
        // the popup dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

    }

    // 便捷显示方法：锚定在某个 View 下
    fun showAnchoredTo(anchor: View) {
        showAt(anchor, 1, 2, 0, 56)
    }

    override fun dismiss() {
        adapter.job?.cancel()
        super.dismiss()
    }
}
