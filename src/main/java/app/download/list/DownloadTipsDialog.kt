/*
 * Bottom sheet that asks the user to confirm a detected download and reports the chosen name and
 * variant through a callback. Callers fill it with setData before it is shown. initViews then
 * draws the icon, name, size, duration, subtitle and notice from those fields, and onBindingReady
 * wires the buttons. When there are several UrlRule variants, onBindingReady also shows a sorted
 * four-column picker whose free or VIP layout depends on vipState. confirmDownload dismisses the
 * sheet and joins the edited title with the extension of the chosen path.
 */
package app.download.list

import app.ext.setOnClick

import com.jeremyliao.liveeventbus.LiveEventBus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.ActionDispatcher
import app.analytics3.Analytics
import app.analytics3.DownloadEvent
import app.billing.AppHelper
import app.billing.ScreenUtils
import app.core.AdUtils
import app.download.MediaTypeUtils
import app.download.db.UrlRuleComparator
import app.files.FileTypeUtils
import app.media.VideoCategory
import app.media.ImageCategory
import app.search.ConfigSuppliers
import app.search.filter.UrlRule
import app.ui.BottomSheetBindingFragment
import app.ui.binding.DownloadTipsDialogBinding
import com.bumptech.glide.Glide
import com.peldevo.web.smart.browser.R
import np.NPFog
import java.io.File

class DownloadTipsDialog : BottomSheetBindingFragment<DownloadTipsDialogBinding>() {
    var url: String? = null
    var name: String? = null
    var subtitle: String? = null
    /**
     * Read once, on first access; true gives the multi-variant layout the confirm button and sets
     * the adapter's hideFirst.
     */
    val vipState: Lazy<Boolean> = lazy { ConfigSuppliers(3).invoke() as Boolean }
    /**
     * Thumbnail edge in pixels, used as both width and height in every Glide override.
     */
    val iconSize = ScreenUtils.dpToPx(32)
    /**
     * Set to true only when the variant picker is shown to a non-VIP user.
     */
    var freeVisible = false
    /**
     * setData appends to this list with addAll rather than replacing it.
     */
    val videoInfos = ArrayList<UrlRule>()
    /**
     * Gets the final file name and the selected variant, or null as the variant when the list is
     * empty.
     */
    var onConfirm: ((String, UrlRule?) -> Unit)? = null
    var showNotice = false
    var fileSize = 0L
    var duration = 0L

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DownloadTipsDialogBinding {
        return DownloadTipsDialogBinding.inflate(inflater)
    }

    override fun initViews() {
        // The observer is tied to this fragment's lifecycle, so it stops once the fragment is
        // destroyed.
        LiveEventBus.get<Any>(DownloadEvent::class.java.name).observe(
            this,
            ObserverHandler(
                this,
                1
            )
        )
        var fileExtension = name.orEmpty()
        // Only this normalised form of name is matched against the image and video extension sets
        // below.
        fileExtension = FileTypeUtils.normalizeExtension(fileExtension)
        binding.apply {
            if (ImageCategory.extensions.contains(
                    fileExtension
                )
            ) {
                Glide.with(ivIcon).load(url)
                    .override(iconSize, iconSize)
                    .placeholder(R.drawable.ic_default_image)
                    .centerCrop()
                    .into(ivIcon)
            } else if (VideoCategory.extensions
                    .contains(fileExtension)
            ) {
                // A cached thumbnail for the URL comes first; otherwise the URL itself is loaded,
                // unless it is an m3u8 playlist, which gets the static icon.
                val thumb = MediaTypeUtils.urlCache[url]
                if (thumb != null) {
                    Glide.with(ivIcon).load(thumb)
                        .override(iconSize, iconSize)
                        .placeholder(R.drawable.ic_download_fab_icon)
                        .centerCrop()
                        .into(ivIcon)
                } else if (!fileExtension.contains("m3u8")) {
                    Glide.with(ivIcon).load(url)
                        .override(iconSize, iconSize)
                        .placeholder(R.drawable.ic_download_fab_icon)
                        .centerCrop()
                        .into(ivIcon)
                } else {
                    ivIcon.setImageResource(R.drawable.ic_download_fab_icon)
                }
            } else {
                ivIcon.setImageResource(FileTypeUtils.getIconRes(fileExtension))
            }
        }

        binding.apply {
            name?.let {
                // The title drops the extension; confirmDownload adds an extension back from the
                // path.
                val baseName = File(it).nameWithoutExtension
                tvName.text = baseName
                tvSize.visibility = View.GONE
            }

            // Size is shown only for zero or one variant, because with several the picker carries
            // the choice. A fileSize of 0 counts as unknown and keeps tvSize hidden.
            if (videoInfos.size == 0 || videoInfos.size == 1) {
                if (fileSize == 0L) {
                    tvSize.visibility = View.GONE
                    val unknownSizeRes = getString(NPFog.d(2103061085))
                    tvSize.text = unknownSizeRes
                } else {
                    val sizeText = AppHelper.formatFileSize(fileSize)
                    tvSize.text = sizeText
                    tvSize.visibility = View.VISIBLE
                }
            }

            // A zero or negative duration hides the duration row.
            if (duration > 0) {
                val durationText = AppHelper.formatDuration(duration)
                tvDuration.text = durationText
                tvDuration.visibility = View.VISIBLE
            } else {
                tvDuration.visibility = View.GONE
            }
        }
        binding.apply {
            tvTitle.visibility = View.GONE
            // setData sets subtitle to an empty string, so the title stays hidden unless subtitle
            // is set afterwards.
            if (!subtitle.isNullOrEmpty()) {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = subtitle
            }
        }
        binding.apply {
            // Only the notice text changes here; its visibility comes from the layout.
            if (showNotice) {
                val noticeText = getString(NPFog.d(2103062458))
                tvNotice.text = noticeText
            }
        }
    }

    override fun onBindingReady() {
        binding.apply {
            // Confirm, VIP and free download go through ActionClickListener types 0, 1 and 2, and
            // the edit icon goes through ActionDispatcher.
            btnConfirm.setOnClick(ActionClickListener(this@DownloadTipsDialog, 0))

            ivEdit.setOnClick(ActionDispatcher(0,this@apply, this@DownloadTipsDialog))

            tvVip.setOnClick(ActionClickListener(this@DownloadTipsDialog, 1))

            tvFreeDownload.setOnClick(ActionClickListener(this@DownloadTipsDialog, 2))
        }
        val videoInfos = videoInfos
        // Zero or one variant needs no picker, so the layout buttons are left as inflated.
        if (videoInfos.isEmpty()) {
            binding.rvVideoInfo.visibility = View.GONE
        } else if (videoInfos.size == 1) {
            binding.rvVideoInfo.visibility = View.GONE
        } else {
            if (videoInfos.size > 1) {
                // Sorting in place makes the adapter's copy and videoInfos[0] follow one order, so
                // the first sorted entry starts selected.
                videoInfos.sortWith(
                    UrlRuleComparator(
                        1
                    )
                )
            }
            binding.rvVideoInfo.visibility = View.VISIBLE
            val adapter = FileItemAdapter(this)
            binding.rvVideoInfo.layoutManager =
                GridLayoutManager(activity, 4)
            binding.rvVideoInfo.adapter = adapter
            // The adapter gets a copy, so later changes to videoInfos do not reach it.
            adapter.submitList(ArrayList(this.videoInfos))
            adapter.selected = this.videoInfos[0]
            adapter.hideFirst = (vipState.value)
            if (vipState.value) {
                binding.btnConfirm.visibility = View.VISIBLE
                binding.layoutFree.visibility = View.GONE
            } else {
                binding.btnConfirm.visibility = View.GONE
                binding.layoutFree.visibility = View.VISIBLE
                freeVisible = true
            }
        }
    }

    /**
     * Dismisses first, then still reads the bound views. For example, title "clip" and selected
     * path "/a/b.mp4" give "clip.mp4", while a path with no extension gives just "clip".
     */
    fun confirmDownload() {
        dismissAllowingStateLoss()
        Analytics.logEvent(
            "KiB_Browser_download_detector_click"
        )
        val name: String
        if (videoInfos.isNotEmpty()) {
            if (videoInfos.size != 1) {
                // With several variants the adapter's current selection is used; nothing is
                // reported if there is no selection or its path is null.
                val adapter = binding.rvVideoInfo.getAdapter() as FileItemAdapter
                val selected = adapter.selected
                if (selected != null) {
                    val path = selected.path
                    if (path == null) {
                        return
                    }
                    val extension = File(path).extension
                    name = if (extension.isEmpty()) {
                        binding.tvName.text.toString().trim()
                    } else {
                        (binding.tvName.text.toString().trim() + "." + extension)
                    }
                    if (onConfirm != null) {
                        val recyclerView = binding.rvVideoInfo
                        val adapter2 = recyclerView.getAdapter() as FileItemAdapter
                        onConfirm!!.invoke(name, adapter2.selected)
                    }
                    return
                }
                return
            }
            // A single variant falls back to name when its path is null, and returns silently if
            // both are null.
            val path = videoInfos[0].path ?: (this.name ?: return)
            val extension = File(path).extension
            name = if (extension.isEmpty()) {
                binding.tvName.text.toString().trim()
            } else {
                (binding.tvName.text.toString().trim() + "." + extension)
            }
            onConfirm?.invoke(name, videoInfos[0])
        } else {
            // With no variants the extension comes from the original name, and a null name ends
            // the call without a callback.
            val originalName = this.name ?: return
            val extension = File(originalName).extension
            name = if (extension.isEmpty()) {
                binding.tvName.text.toString().trim()
            } else {
                (binding.tvName.text.toString().trim() + "." + extension)
            }
            onConfirm?.invoke(name, null)
        }
    }

    /**
     * Must run before the views are built, because initViews and onBindingReady read these fields
     * only once.
     */
    fun setData(
        name: String,
        url: String,
        fileSize: Long,
        duration: Long,
        showNotice: Boolean,
        list: List<UrlRule>?,
        onConfirm: ((String, UrlRule?) -> Unit)?
    ) {
        subtitle = ""
        this.name = name
        this.url = url
        this.fileSize = fileSize
        this.showNotice = showNotice
        this.duration = duration
        this.onConfirm = onConfirm
        if (list != null) {
            videoInfos.addAll(list)
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Dismisses the sheet whenever state is saved; the callback and fields are plain
        // properties and are not written to the bundle.
        dismissAllowingStateLoss()
    }
}
