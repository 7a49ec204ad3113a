/*
 * A bottom sheet that lists UrlRule entries and starts downloads for the ones marked isPrivate.
 * onResume picks the normal or VIP layout from the stored user level and, while `loaded` is false,
 * launches LoadVideoInfoTask, which rebuilds `items` from `pendingItems` and then calls
 * updateButtons on the main thread. Each of the three bus keys observed in initViews calls
 * refreshVideoList. That runs showCopyrightAndClose on a coroutine, which collects the marked
 * entries, scans their source text for social hosts, may show a one-time disclaimer, hands the
 * entries to DownloadService and dismisses the sheet. `items` is written by the loading task and
 * read by updateButtons and showCopyrightAndClose.
 */
package app.browser.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.bus.lock
import app.ui.dialog.DisclaimerDialog
import app.analytics3.DownloadInfo
import app.analytics3.MediaItem
import app.event.UserInfo
import app.search.filter.UrlRule
import app.billing.Prefs
import app.billing.ScreenUtils
import app.settings.interleave
import app.webview.VideoSniffer
import app.ui.BottomSheetBindingFragment
import app.ui.binding.DialogDetectBinding
import app.ui.support.AppUtils
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.download.DownloadService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetectDialog : BottomSheetBindingFragment<DialogDetectBinding>() {
    /**
     * Only read in onResume, where its negation becomes the autoSelect flag given to
     * LoadVideoInfoTask.
     */
    var hasResumed = false

    /**
     * Rows shown by the adapter; LoadVideoInfoTask clears and refills it from pendingItems, and
     * the isPrivate flag on each entry is the selection that updateButtons counts and
     * showCopyrightAndClose downloads.
     */
    val items = ArrayList<UrlRule>()
    @Volatile
    var loaded = false

    /**
     * Source for LoadVideoInfoTask, which resets and updates each entry in place and adds the same
     * objects to items.
     */
    val pendingItems = ArrayList<UrlRule>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = DialogDetectBinding.inflate(inflater, container, false)

    override fun onBindingReady() { }

    override fun initViews() {
        // Change animations are switched off so rows redrawn by notifyDataSetChanged are not
        // cross-faded.
        val bind = binding
        val adapter = VideoInfoAdapter(this)
        val rvInfo = bind.rvInfo
        rvInfo.layoutManager = LinearLayoutManager(rvInfo.context)
        rvInfo.adapter = adapter
        (rvInfo.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // All three keys trigger the same refresh, with this fragment passed as the observer's
        // owner.
        UserInfo::class.java.name.lock().observe(this) { refreshVideoList(this) }
        DownloadInfo::class.java.name.lock().observe(this) { refreshVideoList(this) }
        MediaItem::class.java.name.lock().observe(this) { refreshVideoList(this) }
    }

    /**
     * Only entries with retryCount 0 or 4 count as ready, and selectedCount counts the ready ones
     * that are marked. For example, three ready with two marked gives 3 != 2, so the label shows
     * the deselect string and the buttons read the confirm string plus "(2)". When every ready
     * entry is marked, or when none is ready (0 == 0), the label shows the cancel string.
     */
    fun updateButtons() {
        var selectedCount = 0
        var readyCount = 0
        items.forEach { info ->
            if (info.retryCount == 0 || info.retryCount == 4) {
                readyCount++
                if (info.isPrivate) selectedCount++
            }
        }
        if (readyCount == selectedCount) {
            binding.tvSelectAll.setText(R.string.cancel)
        } else {
            binding.tvSelectAll.setText(R.string.deselect)
        }
        // Any selection switches both the normal and VIP buttons to the active styling; with none,
        // both fall back to the blue styling and a plain label.
        if (selectedCount > 0) {
            binding.btnDownload.setBackgroundResource(R.drawable.bg_btn_oranges_effect)
            binding.tvDownload.text = "${getString(R.string.confirm)} ($selectedCount)"
            binding.tvDownload.setTextColor(BaseApplication.appContext.getColor(R.color.color_orbg))
            binding.tvDownload.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download, 0, 0, 0)
            binding.tvVipDownload.setBackgroundResource(R.drawable.bg_btn_orange_oragradient)
            binding.tvVipDownload.text = "${getString(R.string.confirm)} ($selectedCount)"
            binding.tvVipDownload.setTextColor(BaseApplication.appContext.getColor(R.color.white_color))
        } else {
            binding.btnDownload.setBackgroundResource(R.drawable.bg_btn_selecteblue3)
            binding.tvDownload.text = getString(R.string.confirm)
            binding.tvDownload.setTextColor(BaseApplication.appContext.getColor(R.color.blue_color))
            binding.tvDownload.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_blue, 0, 0, 0)
            binding.tvVipDownload.setBackgroundResource(R.drawable.bg_btn_oragradient)
            binding.tvVipDownload.text = getString(R.string.confirm)
            binding.tvVipDownload.setTextColor(BaseApplication.appContext.getColor(R.color.blue_color))
        }
    }

    override fun onResume() {
        super.onResume()
        val firstTime = !hasResumed
        // A VIP user (USER_LEVEL above 0) gets the compact layout
        val level = Prefs.getInt("USER_LEVEL", 0)
        // In the VIP layout each row is resized to 84 dp, and notifyDataSetChanged makes rows
        // already on screen re-measure at the new height.
        if (level > 0) {
            binding.layoutNormal.visibility = View.GONE
            binding.layoutVip.visibility = View.VISIBLE
            val adapter = binding.rvInfo.adapter as? VideoInfoAdapter
            if (adapter != null) {
                if (Prefs.getInt("USER_LEVEL", 0) > 0) {
                    adapter.itemHeight = ScreenUtils.dpToPx(84)
                } else {
                    adapter.itemHeight = ScreenUtils.dpToPx(132)
                }
                adapter.notifyDataSetChanged()
            }
        }
        // The task runs on ScreenUtils.scope rather than a fragment scope, and it receives
        // firstTime as its autoSelect flag.
        if (!loaded) {
            ScreenUtils.scope.launch {
                LoadVideoInfoTask(this@DetectDialog, firstTime).invoke(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val parent = view?.parent as? View
        // The sheet opens fully expanded; the view's parent must be a View at this point, or the
        // !! throws.
        BottomSheetBehavior.from(parent!!).state = BottomSheetBehavior.STATE_EXPANDED
    }

   companion object {
        /**
         * Only entries with isPrivate set are collected and later passed to DownloadService.
         */
        suspend fun showCopyrightAndClose(dialog: DetectDialog, activity: FragmentActivity) {
            val selectedInfos = ArrayList<UrlRule>()
            dialog.items.forEach { info ->
                if (info.isPrivate) {
                    selectedInfos.add(info)
                }
            }
            // Off the main thread, the check and the download run on the main thread.
            if (AppUtils.isMainThread()) {
                var isCopyright = false
                for (info in selectedInfos) {
                    // The text that is checked is the source URL stored under the entry's tag, or
                    // the tag itself; entries with neither are skipped.
                    var title = VideoSniffer.sourceUrls[info.tag]
                    if (title == null) {
                        title = info.tag ?: continue
                    }
                    title = title.interleave()
                    VideoSniffer.socialHosts.forEach { host ->
                        val regex = "(^${Regex.escape(host)})|([^a-zA-Z0-9]+${Regex.escape(host)})"
                        if (regex.toRegex(RegexOption.IGNORE_CASE).containsMatchIn(title)) {
                            isCopyright = true
                            // This only ends the current lambda call, so the remaining hosts are
                            // still tested; the break below stops the scan after the first entry
                            // that matched.
                            return@forEach
                        }
                    }
                    if (isCopyright) {
                        break
                    }
                }
                var downloadTask: suspend CoroutineScope.() -> Unit = {
                    DownloadService.startDownloads(selectedInfos)
                }
                // The download is launched in the activity's lifecycleScope, so it is not tied to
                // this dialog, which is dismissed right after.
                var action: () -> Unit = {
                    activity.lifecycleScope.launch(block = downloadTask)
                }
                if (isCopyright) {
                    // The flag is cleared before the disclaimer is shown, so it appears at most
                    // once even if it is declined; later matches download at once. If it is not
                    // accepted, this call starts no download.
                    if (Prefs.getBoolean("FIRST_SHOW_COPYRIGHT", true)) {
                        Prefs.putValue(false, "FIRST_SHOW_COPYRIGHT")
                        val disclaimerDialog = DisclaimerDialog()
                        disclaimerDialog.onAcceptAction = { action.invoke() }
                        disclaimerDialog.show(activity.supportFragmentManager)
                    } else {
                        action.invoke()
                    }
                } else {
                    action.invoke()
                }
            } else {
                withContext(Dispatchers.Main) {
                    showCopyrightAndClose(dialog, activity)
                }
            }
            dialog.dismissAllowingStateLoss()
        }
       
        /**
         * Returns without action when the fragment is not attached to an activity.
         */
        fun refreshVideoList(fragment: DetectDialog) {
            val activity = fragment.activity ?: return
            val adapter = fragment.binding.rvInfo.adapter as VideoInfoAdapter
            ScreenUtils.scope.launch {
                showCopyrightAndClose(fragment, activity)
            }
        }
    }
}
