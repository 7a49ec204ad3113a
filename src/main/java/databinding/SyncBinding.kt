/*
 * Carries a LinearLayout root and eight child views that the caller supplies instead of looking
 * them up. getRoot returns the root with its concrete LinearLayout type, so callers need no cast.
 */
package databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.imageview.ShapeableImageView
import androidx.viewbinding.ViewBinding

/** The views of its layout that the screen looks up. */
class SyncBinding(
    private val rootView: LinearLayout,
    @JvmField val ivAvatar: ShapeableImageView,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val ivSync: AppCompatImageView,
    @JvmField val llLogout: LinearLayout,
    @JvmField val llSync: LinearLayout,
    @JvmField val llSyncSetting: LinearLayout,
    @JvmField val llUnregister: LinearLayout,
    @JvmField val tvUserName: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
