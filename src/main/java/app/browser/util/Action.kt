package app.browser.util

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.insets.PaddingListener
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity

/**
 * Layout callbacks by kind: 5 pads the download list above the soft keyboard (its height, 0 when it hides);
 * any other kind pads a screen's root inside the system bars (the cleaner, 15).
 */
class Action(val target: Any, val kind: Int) : PaddingListener, OnApplyWindowInsetsListener {

    override fun applyTopPadding(totalPx: Int) {
        val root = (target as DownloadListActivity).binding.root
        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, totalPx)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
