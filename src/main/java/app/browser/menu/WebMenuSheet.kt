package app.browser.menu

import android.content.ClipData
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.core.view.isVisible
import app.billing.AppHelper
import app.download.list.GlideImageListener
import app.player.MediaScanner
import app.storage.StoragePaths
import app.tabs2.TabManager
import app.ui.BottomSheetBindingFragment
import app.ui.binding.WebMenuBinding
import com.bumptech.glide.Glide
import java.io.File

/**
 * The web page's long-press menu (WebSourceAdapter.showDownloadDialog): what was pressed (hitType: 1 an image, 0 a
 * link), its image, link and text. A pressed image shows as the thumbnail; once loaded it is also saved to the cache
 * (GlideImageListener kind 8, which names the file in imageFileName), and on failure the thumbnail hides.
 * Its rows: download the image or the link through the page's download path (its WebSourceAdapter.openExternalUrl,
 * as a download the page offers), share the cached image, copy the link, copy the link's text.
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
        val image = hitType == 1
        val target = if (image) imageUrl else linkUrl
        binding.tvDownload.setOnClickListener { act { TabManager.browserPage?.listener?.openExternalUrl(0, target.orEmpty()) } }
        binding.tvShareImage.isVisible = image
        binding.tvShareImage.setOnClickListener {
            imageFileName?.let { name -> act { MediaScanner.shareFiles(requireActivity(), listOf(File(StoragePaths.cacheDir, name).path)) } }
        }
        binding.tvCopyLink.isVisible = !linkUrl.isNullOrEmpty()
        binding.tvCopyLink.setOnClickListener { act { copy(linkUrl) } }
        binding.tvCopyText.isVisible = !selectedText.isNullOrEmpty()
        binding.tvCopyText.setOnClickListener { act { copy(selectedText) } }
    }

    private fun act(action: () -> Unit) {
        action()
        dismissAllowingStateLoss()
    }

    private fun copy(text: String?) = AppHelper.getClipboardManager().setPrimaryClip(ClipData.newPlainText("", text))
}
