/*
 * Reacts to page changes of the activity's ViewPager2. It nudges the neighbouring
 * MediaViewHolders, lets the activity handle the new page and asks for more items near the end of
 * the list. It also counts real page moves toward an interstitial ad. The activity's isVisible
 * flag marks the first selection, which is only recorded. selectedPosition filters out repeated
 * callbacks for the same page.
 */
package app.player.ui

import app.download.list.DownloadActions
import ads.AdController
import androidx.viewpager2.widget.ViewPager2
import app.ui.BindingDialogFragment as BaseDialog
import app.ui.ProgressDialogFragment
import com.peldevo.web.smart.browser.ui.video.ShortVideoActivity
import common.ItemRecommendBinding
import common.findRecyclerView
import app.ui.binding.ActivityShortVideoBinding
import app.ui.binding.DownloadListener2 as DialogProgressBinding

class ShortVideoPageListener(private val activity: ShortVideoActivity) : ViewPager2.OnPageChangeCallback() {
    private val viewPager: ViewPager2 = (activity.binding as ActivityShortVideoBinding).viewPager

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        ShortVideoPageListener::class.java.simpleName
        val recycler = findRecyclerView(viewPager)
        // 通知前后相邻页面
        (recycler.findViewHolderForAdapterPosition(position - 1) as? MediaViewHolder)?.onBecomeVisible()
        (recycler.findViewHolderForAdapterPosition(position + 1) as? MediaViewHolder)?.onBecomeVisible()
        activity.onPageSelectedInternal(viewPager, position)
        val adapter = activity.adapter
        // 检查是否靠近列表末尾，如果是则加载更多数据
        if (activity.isShown && position >= adapter.itemCount - 3) {
            activity.viewModel.loadVideo()
        }
        if (activity.isVisible) {
            activity.isVisible = false
            activity.selectedPosition = position
        } else if (adapter.itemCount > 0 && activity.selectedPosition != position) {
            activity.selectedPosition = position
            // 每滑动四次尝试展示一次插屏广告
            if (++activity.pageIndex >= 4) {
                val fragmentManager = activity.supportFragmentManager
                val showInsert = AdController.showInsert(activity, "Ad_Shorts_insert", showLoading = true)
                val downloadActions = DownloadActions(8, activity, activity)
                // The holder carries the progress dialog into ItemRecommendBinding and is filled
                // only when showInsert returns true.
                val objectRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                if (showInsert) {
                    val progressDialog: BaseDialog<DialogProgressBinding> = ProgressDialogFragment()
                    objectRef.element = progressDialog
                    // A failed dialog show is swallowed so the ad path still continues.
                    try {
                        progressDialog.showSafely(fragmentManager)
                    } catch (e: Throwable) {
                    }
                    AdController.adEnabledFlag = true
                    qb.H_2.w(qb.H_2.d(), null, null, ItemRecommendBinding(objectRef, downloadActions, null), 3)
                } else {
                    AdController.adEnabledFlag = false
                    // Without an ad, the DownloadActions run immediately.
                    downloadActions.invoke()
                }
            }
        }
    }
}
