/*
 * Carries a LinearLayout root, four row layouts, four check images and a back image, all supplied
 * by the caller. Nothing is looked up or checked here, so the views must come from one inflated
 * layout.
 */
package databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/** The views of its layout that the screen looks up. */
class SyncSettingBinding(
    private val rootView: LinearLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val ivCheckBookmark: AppCompatImageView,
    @JvmField val ivCheckHistory: AppCompatImageView,
    @JvmField val ivCheckNavigation: AppCompatImageView,
    @JvmField val ivCheckSearch: AppCompatImageView,
    @JvmField val llSyncBookmark: LinearLayout,
    @JvmField val llSyncHistory: LinearLayout,
    @JvmField val llSyncNavigation: LinearLayout,
    @JvmField val llSyncSearch: LinearLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
