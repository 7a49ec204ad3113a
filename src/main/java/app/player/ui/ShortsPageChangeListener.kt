/*
 * Fragment counterpart of the activity's page listener, reading and writing the fragment's
 * lastPosition, isFirstSelection and swipeCount. On each selection it nudges the neighbouring
 * MediaViewHolders and hands the page to handlePageSelected. It asks for more items near the list
 * end while the fragment is shown. Moves to a new page count toward an interstitial. The ad step
 * needs a BaseActivity host, whose fragment manager shows the progress dialog.
 */
package app.player.ui

import app.download.list.DownloadActions
import ads.AdController
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseActivity
import app.ui.BindingDialogFragment as BaseDialog
import app.ui.ProgressDialogFragment
import common.ItemRecommendBinding
import common.findRecyclerView
import app.ui.binding.DownloadListener2 as DialogProgressBinding

class ShortsPageChangeListener(private val fragment: ShortsFragment) : ViewPager2.OnPageChangeCallback() {
    /**
     * This is read at construction, so the listener must be created after the fragment's binding
     * exists.
     */
    private val viewPager: ViewPager2 = fragment.binding.viewPager

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        ShortsPageChangeListener::class.java.simpleName
        val recycler = findRecyclerView(viewPager)
        // 通知前后相邻页面
        (recycler.findViewHolderForAdapterPosition(position - 1) as? MediaViewHolder)?.onBecomeVisible()
        (recycler.findViewHolderForAdapterPosition(position + 1) as? MediaViewHolder)?.onBecomeVisible()
        fragment.handlePageSelected(viewPager, position)
        val adapter = fragment.adapter
        // 检查是否靠近列表末尾，如果是则加载更多数据
        if (fragment.isShown && position >= adapter.itemCount - 3) {
            fragment.viewModel.loadVideo()
        }
        // The first callback after setup only records its position and never counts toward an ad.
        if (fragment.isFirstSelection) {
            fragment.isFirstSelection = false
            fragment.lastPosition = position
        } else if (adapter.itemCount > 0 && fragment.lastPosition != position) {
            fragment.lastPosition = position
            // 每滑动四次尝试展示一次插屏广告
            if (++fragment.swipeCount >= 4) {
                val baseActivity = fragment.activity as? BaseActivity<*>
                // Without a BaseActivity host the ad step is skipped, though swipeCount has
                // already been incremented.
                if (baseActivity != null) {
                    val supportFragmentManager = baseActivity.supportFragmentManager
                    val showInsert = AdController.showInsert(baseActivity, "Ad_Shorts_insert", showLoading = true)
                    val downloadActions = DownloadActions(9, baseActivity, fragment)
                    // The holder carries the progress dialog into ItemRecommendBinding and is
                    // filled only when showInsert returns true.
                    val objectRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                    if (showInsert) {
                        val progressDialog: BaseDialog<DialogProgressBinding> = ProgressDialogFragment()
                        objectRef.element = progressDialog
                        // A failed dialog show is swallowed so the ad path still continues.
                        try {
                            progressDialog.showSafely(supportFragmentManager)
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
}
