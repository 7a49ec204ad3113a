/*
 * Packs many small deferred actions into one callable: the kind given at construction picks a
 * branch in invoke, and target is cast to the type that branch needs, so pairing a kind with the
 * wrong target fails with a ClassCastException only when invoked. Some branches act for their side
 * effects and return Unit; others build and return a value such as a Boolean, an adapter, a
 * listener or a player controller. Any kind without its own branch falls through to running target
 * as a Runnable. Nothing is kept between calls; each invoke reads target afresh.
 */
package app.download.list

import androidx.work.impl.WorkManagerImpl
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.webkit.WebView
import androidx.work.impl.WorkDatabase
import app.adapters.VideoListItem
import ads.AdController
import app.ads3.AdAdapterBase
import app.ads3.BannerAdController2
import app.ads3.InterstitialAd2
import app.ads3.RewardVideoLoader
import app.ads3.SplashAdAdapter
import app.ads3.TradPlusBanner
import app.analytics3.Analytics
import app.billing.ScreenUtils
import app.history.NewsListActivity2
import app.locale.LanguageManager
import app.player.PlaylistSheetFragment
import app.player.VideoPlayerController
import app.player.ui.PlayerViewCallback
import app.player.ui.PlayerViewHolder
import app.player.ui.ShortVideoPageListener
import app.player.ui.ShortsFragment
import app.player.ui.ShortsPageChangeListener
import app.search2.SearchActivity2
import app.search2.SearchCoroutine
import app.settings.ItemAdapter2
import app.settings.LanguageDialogFragment
import app.settings.ScoreDialog
import app.tabs.SwitchTabActivity2
import app.tabs2.TabItem
import app.tabs2.TabManager
import app.ui.binding.PlaylistBinding
import app.ui.binding.SearchBinding
import app.ui.binding.SwitchTabBinding
import app.webview.ScriptAssetLoader
import app.webview.WebViewManager
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import com.peldevo.web.smart.browser.ui.file.FileActivity
import com.peldevo.web.smart.browser.ui.mine.FeedbackActivity
import com.peldevo.web.smart.browser.ui.mine.TestActivity
import com.peldevo.web.smart.browser.ui.mine.login.LoginActivity
import com.peldevo.web.smart.browser.ui.mine.login.SyncActivity
import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity
import com.peldevo.web.smart.browser.ui.recommend.RecommendWebsitesActivity
import com.peldevo.web.smart.browser.ui.video.ShortVideoActivity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.launch

class ActionRunner(val target: Any, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                val activity = this.target as DownloadListActivity
                // The interstitial is shown only while the activity is neither finishing nor
                // destroyed, so no ad is started over a screen that is going away.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    AdController.showInsert(activity, "Ad_Download_How_Back")
                }
                return Unit
            }
            1 -> {
                val activity = this.target as FileActivity
                // Same guard as kind 0, with a different placement name and an extra true
                // argument.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    AdController.showInsert(activity, "Ad_Download_List_Back", true)
                }
                return Unit
            }
            2 -> { V2.d_2.a(this.target as M2.o_2); return Unit }
            3 -> {
                // WorkManager's rescheduling of its eligible work: its jobs cancelled, their scheduled state reset,
                // and the work handed to its schedulers again.
                (this.target as WorkManagerImpl).rescheduleEligibleWork()
                return Unit
            }
            // Returns true only when Google Play services report ConnectionResult.SUCCESS, which
            // is 0, for this activity; any other status gives false.
            4 -> { return (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.target as FeedbackActivity) == 0) }
            // Builds the language list adapter from a fresh copy of the language values and
            // preselects the dialog's current position.
            5 -> { return ItemAdapter2(ArrayList(LanguageManager.languages.values)).also { it.selectedPosition = (this.target as LanguageDialogFragment).currentPosition } }
            6 -> { (this.target as ScoreDialog).dismissAllowingStateLoss(); return Unit }
            7 -> { return UserMessagingPlatform.getConsentInformation(this.target as TestActivity) }
            8 -> {
                Analytics.logEvent2("Login_success")
                val activity = this.target as LoginActivity
                activity.startActivity(Intent(activity, SyncActivity::class.java))
                // The login screen finishes right after starting the sync screen, so Back does not
                // lead back to it.
                activity.finish()
                return Unit
            }
            // Reads a boolean flag from the launching intent; false when the extra is absent.
            9 -> return (this.target as NewsDetailActivity).intent.getBooleanExtra("illafisdvkue", false)
            10 -> return NewsListActivity2.handleBackPressed(this.target as NewsListActivity2)
            11 -> return RecommendWebsitesActivity.finishWithBackTrack(this.target as RecommendWebsitesActivity)
            12 -> {
                // The coroutine is only launched here and runs on its own; the views below are
                // cleared at once without waiting for it, and visibility 8 is View.GONE.
                ScreenUtils.scope.launch(block = SearchCoroutine(2))
                val activity = this.target as SearchActivity2
                (activity.inflateBinding() as SearchBinding).container.removeAllViews()
                (activity.inflateBinding() as SearchBinding).panel.visibility = 8
                return Unit
            }
            13 -> { return androidx.lifecycle.Z_2.g(this.target as androidx.lifecycle.j0_2) }
            14 -> {
                val activity = this.target as SwitchTabActivity2
                // The selected tabs are removed from TabManager before the local lists are reset.
                TabManager.removeTabs(activity.selectedTabs)
                activity.tabItems?.clear()
                val indexes = activity.itemIndexes
                indexes.clear()
                // After clearing, each list gets one placeholder at index 0 (a TabItem with id -4
                // and empty title, and index -1), so the two stay aligned when tabItems exists
                // before the adapter redraws.
                activity.tabItems?.add(0, TabItem(-4, ""))
                indexes.add(0, -1)
                (activity.inflateBinding() as SwitchTabBinding).rvTabs.adapter?.notifyDataSetChanged()
                activity.updateActionButtons()
                return Unit
            }
            15 -> {
                // Play's in-app update: the downloaded update is installed (AppUpdateManager.completeUpdate).
                (this.target as com.google.android.play.core.appupdate.AppUpdateManager).completeUpdate()
                return Unit
            }
            16 -> {
                val controller = VideoPlayerController()
                val holder = this.target as PlayerViewHolder
                val context = holder.playerView.context
                // The controller is bound to the holder's player view through that view's context,
                // given a callback that knows both, and then returned to the caller.
                controller.attach(context, holder.playerView)
                controller.listener = PlayerViewCallback(holder, controller)
                return controller
            }
            17 -> { return ShortVideoPageListener(this.target as ShortVideoActivity) }
            18 -> { return ShortsPageChangeListener(this.target as ShortsFragment) }
            19 -> {
                val fragment = this.target as PlaylistSheetFragment
                val currentList = fragment.adapter.currentList
                var position = -1
                var index = 0
                // Linear search for the first VideoListItem whose title equals currentTitle; with
                // items [header, A, B] and currentTitle B, position ends as 2. With no match, -1
                // goes to scrollToPosition.
                for (item in currentList) {
                    if (item is VideoListItem && item.title == fragment.currentTitle) {
                        position = index
                        break
                    }
                    index++
                }
                (fragment.binding as PlaylistBinding).rvPlaylist.scrollToPosition(position)
                return Unit
            }
            // target may be null here, in which case nothing is reloaded.
            20 -> { (this.target as WebView?)?.reload(); return Unit }
            21 -> return ScriptAssetLoader((this.target as WebViewManager).webView)
            // Kinds 22 to 28 each forward to the ad object's own onCallback; 24 and 25 both do
            // this on a RewardVideoLoader.
            22 -> { (this.target as SplashAdAdapter).onCallback(); return Unit }
            23 -> { (this.target as TradPlusBanner).onCallback(); return Unit }
            24 -> { (this.target as RewardVideoLoader).onCallback(); return Unit }
            25 -> { (this.target as RewardVideoLoader).onCallback(); return Unit }
            26 -> { (this.target as AdAdapterBase).onCallback(); return Unit }
            27 -> { (this.target as InterstitialAd2).onCallback(); return Unit }
            28 -> { (this.target as BannerAdController2).onCallback(); return Unit }
            else -> { (this.target as Runnable).run(); return Unit }
        }
    }
}
