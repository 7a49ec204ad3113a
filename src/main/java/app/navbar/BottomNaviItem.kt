/*
 * Abstract bottom-bar frame that holds a view binding and an optional BookmarkAction, and updates
 * the forward button and the tab count text. The binding must be assigned before either setter
 * runs.
 */
package app.navbar

import app.browser.actions.BookmarkAction

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.binding.BottomNaviBarBinding
import np.NPFog

abstract class BottomNaviItem(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs, defStyle) {
    lateinit var binding: BottomNaviBarBinding

    var action: BookmarkAction? = null
    fun setForwardEnabled(enable: Boolean) {
        binding.ivGoForward.isEnabled = enable
        // SRC_IN tints the icon with one of two colour resources, picked by enable.
        binding.ivGoForward.setColorFilter(context.getColor(
            if (enable) NPFog.d(2102274726) else NPFog.d(2102274722)),
            PorterDuff.Mode.SRC_IN)
    }
    fun setTabCount(numStr: String) { binding.tvTabCount.text = numStr }
}
