package app.browser.menu

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.download.list.GlideImageListener
import app.ui.BottomSheetBindingFragment
import app.ui.binding.WebMenuBinding
import com.bumptech.glide.Glide

/**
 * The web page's long-press menu (WebSourceAdapter.showDownloadDialog): what was pressed (hitType), its image,
 * link and text. A pressed image shows as the thumbnail; once loaded it is also saved to the cache
 * (GlideImageListener kind 8, which names the file in imageFileName), and on failure the thumbnail hides.
 */
class WebMenuSheet : BottomSheetBindingFragment<WebMenuBinding>() {

    var hitType = 0
    var callback: (() -> Unit)? = null
    var imageUrl: String? = null
    var linkUrl: String? = null
    var selectedText: String? = null
    var imageFileName: String? = null

    fun binding(): WebMenuBinding = binding

    fun showIn(manager: FragmentManager) = showSafely(manager)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WebMenuBinding =
        WebMenuBinding.inflate(inflater, container)

    override fun initViews() {
        val url = imageUrl
        if (url.isNullOrEmpty()) {
            binding.ivThumbnail.visibility = View.GONE
        } else {
            Glide.with(binding.ivThumbnail).asBitmap().load(url)
                .listener(GlideImageListener<Bitmap>(this, 8)).into(binding.ivThumbnail)
        }
    }

    override fun onBindingReady() {
    }
}
