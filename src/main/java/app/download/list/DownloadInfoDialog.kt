/*
 * Bottom sheet that shows a file's icon, name, size, duration and note, plus a grid of alternative
 * items when there is more than one. Callers set the public fields before it is shown; initViews
 * fills the views from them, and onBindingReady wires the buttons and picks between the confirm
 * button and the free-download layout from vipFlag. confirmRename closes the sheet and hands the
 * edited name, with the original extension added back, to callback.
 */
package app.download.list

import app.ext.setOnClick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import ads.LazyInitializer
import app.analytics3.Analytics
import app.adapters.ItemType
import app.billing.AppHelper
import app.billing.ScreenUtils
import app.download.DownloadTipClickHandler
import app.download.db.UrlRuleComparator
import com.jeremyliao.liveeventbus.LiveEventBus
import app.util.HashCombiner
import app.files.FileTypeUtils
import com.bumptech.glide.Glide
import app.media.VideoCategory
import app.media.ImageCategory
import app.ui.binding.DownloadTipsDialogBinding
import app.ui.BottomSheetBindingFragment
import app.search.filter.UrlRule as VideoInfo
import java.io.File
import np.NPFog

class DownloadInfoDialog : BottomSheetBindingFragment<DownloadTipsDialogBinding>() {

    var posterUrl: String? = null
    var filePath: String? = null
    var note: String? = null
    var hasFreeHint: Boolean = false
    var callback: DownloadTipClickHandler? = null
    var showHint: Boolean = false
    var fileSize: Long = 0L
    var duration: Long = 0L
    val items: ArrayList<VideoInfo> = ArrayList()
    /**
     * Computed once, on the first read of value, and reused afterwards.
     */
    val vipFlag = lazy(LazyInitializer(27))
    val iconSize: Int = ScreenUtils.dpToPx(32)

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): DownloadTipsDialogBinding {
        return DownloadTipsDialogBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        // Listens on the event bus channel keyed by ItemType's class name, tied to this fragment's
        // lifecycle.
        LiveEventBus.get<Any>(ItemType::class.java.name).observe(this, DownloadDialogObserver(this, 2))
        val path = filePath
        // An absent filePath is treated as an empty path when working out the file type.
        val hashedName: String = FileTypeUtils.getFileType(path ?: "")

        val y = binding
        val isImageCategory = hashedName in ImageCategory.extensions
        val size = iconSize
        val imgFile = y.ivIcon

        // Images load posterUrl, videos load a poster bundled in the app's assets, and any other
        // type gets a fixed icon for that type.
        if (isImageCategory) {
            Glide.with(imgFile).load(posterUrl).override(size, size).placeholder(2131232102).centerCrop().into(imgFile)
        } else if (hashedName in VideoCategory.extensions) {
            Glide.with(imgFile).load("file:///android_asset/guide/assets/poster.jpg").override(size, size).placeholder(2131231848).centerCrop().into(imgFile)
        } else {
            imgFile.setImageResource(FileTypeUtils.getIconRes(hashedName))
        }

        val filePath = filePath
        if (filePath != null) {
            binding.tvName.text = File(filePath).nameWithoutExtension
            binding.tvSize.visibility = View.GONE
        }

        // Runs after the filePath block, so a non-zero fileSize shows tvSize again even though it
        // was hidden above; with two or more items tvSize keeps whatever state it had.
        if (items.size == 0 || items.size == 1) {
            if (fileSize == 0L) {
                binding.tvSize.visibility = View.GONE
                binding.tvSize.text = getString(NPFog.d(2103061085))
            } else {
                binding.tvSize.text = AppHelper.formatFileSize(fileSize)
                binding.tvSize.visibility = View.VISIBLE
            }
        }

        if (duration > 0L) {
            binding.tvDuration.text = AppHelper.formatDuration(duration)
            binding.tvDuration.visibility = View.VISIBLE
        } else {
            binding.tvDuration.visibility = View.GONE
        }

        val noteView = y.tvNotice
        noteView.visibility = View.GONE
        val note = note
        // The note appears only when it is non-null and non-empty; otherwise it stays hidden.
        if (note != null && note.isNotEmpty()) {
            noteView.visibility = View.VISIBLE
            noteView.text = note
        }

        if (showHint) {
            y.tvHint.text = getString(NPFog.d(2103062458))
        }
    }

    override fun onBindingReady() {
        val y = binding
        y.btnConfirm.setOnClick(ClickHandler(this, 0))
        y.ivEdit.setOnClick(ClickHandler(1, y, this))
        binding.tvVip.setOnClick(ClickHandler(this, 1))
        binding.tvFreeDownload.setOnClick(ClickHandler(this, 2))
        val recyclerView = y.rvVideoInfo

        // With zero or one item the method returns here, before the vipFlag check, so btnConfirm
        // and layoutFree keep their layout defaults and hasFreeHint stays false.
        if (items.isEmpty()) {
            recyclerView.visibility = View.GONE
            return
        }

        if (items.size == 1) {
            recyclerView.visibility = View.GONE
            return
        }

        if (items.size > 1) {
            items.sortWith(UrlRuleComparator(2))
        }

        recyclerView.visibility = View.VISIBLE
        val adapter = DownloadItemAdapter()
        // The grid has four columns, and the adapter gets a copy of items, so later changes to
        // items do not reach its list.
        recyclerView.layoutManager = GridLayoutManager(activity, 4)
        recyclerView.adapter = adapter
        adapter.submitList(ArrayList(items))
        adapter.selectedItem = items.get(1)

        vipFlag.value as Boolean
        // VIP users see the confirm button; everyone else sees the free-download layout, and
        // hasFreeHint records that it was shown.
        if (vipFlag.value as Boolean) {
            binding.btnConfirm.visibility = View.VISIBLE
            binding.layoutFree.visibility = View.GONE
        } else {
            binding.btnConfirm.visibility = View.GONE
            binding.layoutFree.visibility = View.VISIBLE
            hasFreeHint = true
        }
    }

    /**
     * The sheet is dismissed first; with no filePath nothing is passed to callback.
     */
    fun confirmRename() {
        dismissAllowingStateLoss()
        Analytics.logEvent2("KiB_Browser_download_detector_click")
        val path = filePath
        if (path == null) {
            return
        }
        val extension = File(path).extension
        // The original extension is added back to the edited name: path /d/clip.mp4 with tvName "
        // My clip " gives "My clip.mp4", and a path without an extension gives just the trimmed
        // name.
        val name = if (extension.length == 0) binding.tvName.text.toString().trim() else binding.tvName.text.toString().trim() + "." + extension
        callback?.invoke(name, null)
    }

    /**
     * The sheet is dismissed whenever the host saves its state, and nothing is written into
     * outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        dismissAllowingStateLoss()
    }
}
