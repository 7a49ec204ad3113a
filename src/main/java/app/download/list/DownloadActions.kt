/*
 * Bundles many unrelated deferred actions into one function object: actionRequestCode picks a
 * branch, and arg1 and arg2 are cast to whatever that branch expects, so a caller must pass the
 * matching types or invoke throws ClassCastException. The branches handle download-row clicks, a
 * camera-permission gate, interstitial ads shown before a screen step, tab switching, language
 * choice, coroutine launches on a shared scope, ad-cache loading and building a gesture detector.
 * Most branches return Unit; code 10 returns the launched Job and the default branch returns a new
 * GestureDetector.
 */
package app.download.list

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import android.view.GestureDetector
import android.view.View
import androidx.fragment.app.FragmentActivity
import ads.AdController
import app.adapters.DelegateHolder
import app.adapters.TrackItem
import app.ads3.AdListenerAdapter
import app.ads3.AdLoadCallback
import app.ads3.CacheOwner
import app.ads3.DelegatingJob
import admodel.AdInfo
import androidx.activity.OnBackPressedCallback
import app.billing.PermissionResult
import app.billing.ScreenUtils
import app.browser.menu.LoadVideoInfoContinuation
import app.browser.menu.DetectDialog
import app.download.DownloadNotifications
import app.download.WifiOnlyCheckCoroutine
import app.download2.DownloadUtils
import app.garbage.InterstitialLoadCoroutine
import app.history.HistoryActivity
import app.history.IndicatorFactory
import app.player.ui.ShortsFragment
import kotlin.jvm.internal.Ref
import app.refs.ResultHolder
import app.settings.LanguageAdapter
import app.settings.LanguageDialogFragment
import app.shorts.ShortsAdCallback
import app.startup.StartupStatus
import app.tabs2.TabManager
import app.tabswitch.TabSwitchLauncher
import app.ui.BaseActivity
import app.ui.ConfirmCancelDialog
import app.ui.GestureListener
import app.ui.TouchListener
import app.ui.binding.DownloadListBinding
import app.ui.binding.MainBinding
import com.peldevo.web.smart.browser.download.DownloadService
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import com.peldevo.web.smart.browser.ui.focus.FocusActivity
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity
import com.peldevo.web.smart.browser.ui.main.MainActivity
import com.peldevo.web.smart.browser.ui.video.ShortUserActivity
import com.peldevo.web.smart.browser.ui.video.ShortVideoActivity
import com.hjq.permissions.XXPermissions
import java.util.Objects
import java.util.UUID

/**
 * Deferred actions; [actionRequestCode] selects the action and [arg1] / [arg2] carry its arguments.
 */
class DownloadActions(val actionRequestCode: Int, val arg1: Any?, val arg2: Any?) : () -> Any? {
    /**
     * Every branch returns explicitly, and any code outside 0 to 12 falls through to the
     * gesture-detector branch.
     */
    override fun invoke(): Any? {
        when (actionRequestCode) {
            0 -> {
                // With no clicked item, the action covers the whole list: every adapter item goes
                // to SelectionCheckCoroutine along with a fresh ResultHolder starting at 0.
                val clickedItem = arg1 as TrackItem?
                val activity = arg2 as DownloadListActivity
                if (clickedItem == null) {
                    val adapter = (activity.binding as DownloadListBinding).recyclerView.adapter as DownloadListAdapter
                    val items = adapter.items
                    val resultHolder = ResultHolder(0)
                    activity.lifecycleScope.launch(block = SelectionCheckCoroutine(items, resultHolder, activity, null))
                } else {
                    // A pos of 100 is what DownloadEventObserver sets when a conversion finishes,
                    // so such rows skip the cancel check and go straight to the notification
                    // lookup and file launch.
                    if (clickedItem.pos != 100) {
                        // Worked case: sizeBytes 5000 with modifiedAt 3000 takes the cancel path,
                        // as does any row with sizeBytes 0; sizeBytes 5000 with modifiedAt 5000
                        // falls through to FileDownloadLambda.
                        val sizeBytes = clickedItem.sizeBytes
                        // Download not finished yet: cancel it
                        if (sizeBytes == 0L || clickedItem.modifiedAt != sizeBytes) {
                            // The cancel path clears the notification keyed by ext, removes the
                            // task, runs CollectTabsFlow in the view model's scope and stops the
                            // service, then returns before the notification-id lookup below.
                            DownloadNotifications.cancelNotification(clickedItem.ext)
                            DownloadUtils.removeDownloadTask(activity, clickedItem.mediaId, clickedItem.dataPath, clickedItem.ext)
                            val viewModel = activity.viewModel
                            viewModel.viewModelScope.launch { CollectTabsFlow(viewModel, clickedItem).invoke(this) }
                            // The stop call is made only while the service flag reports it
                            // running.
                            if (DownloadService.serviceRunning) {
                                DownloadUtils.stopDownloadService(true)
                            }
                            return Unit
                        }
                    }
                    // Ids are keyed by mediaId followed directly by dataPath, e.g. "abc" and
                    // "/x.mp4" give "abc/x.mp4"; a row with no stored id skips the cancel.
                    val notificationId = DownloadNotifications.notificationIds.get(clickedItem.mediaId + clickedItem.dataPath) as Int?
                    if (notificationId != null) {
                        DownloadNotifications.cancelNotification(notificationId)
                    }
                    // This launch happens for every row that reaches this point, whether or not a
                    // notification id was found.
                    activity.lifecycleScope.launch(block = FileDownloadLambda(clickedItem, activity, null))
                }
                return Unit
            }
            1 -> {
                // Code 1 finishes FocusActivity unless XXPermissions reports the CAMERA permission
                // as granted.
                val permissions = arrayOf("android.permission.CAMERA")
                val focusActivity = arg1 as FocusActivity
                val granted = XXPermissions.isGranted(focusActivity, *permissions)
                Objects.toString(arg2 as PermissionResult?)
                if (!granted) {
                    focusActivity.finish()
                }
                return Unit
            }
            2 -> {
                // Only the exact string "0" skips the interstitial load; any other value,
                // including null, launches it.
                if (arg1 as String? != "0") {
                    val garbageActivity = arg2 as GarbageActivity
                    garbageActivity.lifecycleScope.launch(block = InterstitialLoadCoroutine(garbageActivity, null))
                }
                return Unit
            }
            3 -> {
                val mainActivity: BaseActivity<*> = arg1 as MainActivity
                val startupStatus = arg2 as StartupStatus
                // The current tab is saved before the switcher starts. handled becomes true only
                // if both calls succeed, because any throwable skips that assignment.
                try {
                    TabManager.saveCurrentTab()
                    val tabContainer = (mainActivity.binding as MainBinding).tabContainer
                    TabSwitchLauncher.start(mainActivity, tabContainer)
                    startupStatus.handled = true
                } catch (th: Throwable) {
                    // errors are ignored
                }
                return Unit
            }
            4 -> {
                val languageDialog = arg1 as LanguageDialogFragment
                val callback = languageDialog.onLanguageSelected
                // The chosen language is read from the adapter at selectedPosition. The dialog is
                // dismissed whether or not a callback is set, and dismissAllowingStateLoss lets
                // this happen even after state has been saved.
                if (callback != null) {
                    val adapterLazy = languageDialog.adapterLazy
                    callback.invoke((adapterLazy.value as LanguageAdapter).items[(adapterLazy.value as LanguageAdapter).selectedPosition])
                }
                (arg2 as ConfirmCancelDialog).dismissAllowingStateLoss()
                return Unit
            }
            5 -> {
                val historyActivity = arg1 as HistoryActivity
                // The ad and the follow-up IndicatorFactory call run only while the activity is
                // alive; otherwise code 5 does nothing.
                if (!historyActivity.isDestroyed && !historyActivity.isFinishing) {
                    AdController.showInsert(historyActivity, "Ad_News_Back_Insert", true)
                    (arg2 as IndicatorFactory).invoke()
                }
                return Unit
            }
            6 -> {
                val shortUserActivity: BaseActivity<*> = arg1 as ShortUserActivity
                if (shortUserActivity.isFinishingOrDestroyed) {
                    return Unit
                }
                // arg2 runs right after showInsert returns, not from an ad callback.
                AdController.showInsert(shortUserActivity, "Ad_Shorts_me_insert", true)
                (arg2 as Function0<*>).invoke()
                return Unit
            }
            7 -> {
                val onBackPressedCallback = arg1 as OnBackPressedCallback
                // The callback is disabled first so that the dispatcher skips it and reaches the
                // next enabled callback or its fallback; if it stayed enabled, this same callback
                // would run again.
                onBackPressedCallback.isEnabled = false
                (arg2 as ShortUserActivity).onBackPressedDispatcher.onBackPressed()
                return Unit
            }
            8 -> {
                val shortVideoActivity: BaseActivity<*> = arg1 as ShortVideoActivity
                if (shortVideoActivity.isFinishingOrDestroyed) {
                    return Unit
                }
                val activity = arg2 as ShortVideoActivity
                // Codes 8 and 9 use the same placement but pass different targets and tags to
                // ShortsAdCallback: the activity with 26 and the fragment with 27.
                AdController.showInsert(shortVideoActivity, "Ad_Shorts_insert", callback = ShortsAdCallback(activity, 26))
                return Unit
            }
            9 -> {
                val baseActivity = arg1 as BaseActivity<*>
                if (baseActivity.isFinishingOrDestroyed) {
                    return Unit
                }
                val shortsFragment = arg2 as ShortsFragment
                AdController.showInsert(baseActivity, "Ad_Shorts_insert", callback = ShortsAdCallback(shortsFragment, 27))
                return Unit
            }
            10 -> {
                // Code 10 is the only branch that returns the Job from its launch, so the caller
                // can track or cancel the Wi-Fi check.
                val scope = ScreenUtils.scope
                val holder = arg1 as Ref.ObjectRef<suspend () -> Unit>
                val fragment = arg2 as FragmentActivity
                return scope.launch { WifiOnlyCheckCoroutine(fragment, holder).run() }
            }
            11 -> {
                val scope = ScreenUtils.scope
                val fragment = arg2 as FragmentActivity
                val videoDetectDialog = arg1 as DetectDialog
                // Code 11 runs the dialog's video-info load on the same shared scope but returns
                // Unit.
                scope.launch { videoDetectDialog.LoadVideoInfoContinuation(fragment) }
                return Unit
            }
            12 -> {
                val adCache = arg1 as CacheOwner
                UUID.randomUUID().toString()
                val adInfo = arg2 as AdInfo
                // A DelegatingJob for the ad id goes into both the primary and secondary entries
                // before the load starts. AdJobFilter(adInfo, 0) is the callback that
                // AdListenerAdapter wraps around the load.
                val adLoadCallback = AdJobFilter(adInfo, 0)
                adCache.primaryEntries.add(DelegatingJob(adInfo.id))
                adCache.secondaryEntries.add(DelegatingJob(adInfo.id))
                val listener = AdListenerAdapter(adCache, adLoadCallback, adInfo)
                adCache.loader.load(adInfo, -1.0, listener).start()
                return Unit
            }
            else -> {
                // The detector takes its single-tap and double-tap handlers from the TouchListener
                // and is returned to the caller without being attached to the view.
                val context = (arg1 as View).context
                val gestureListener = GestureListener()
                val touchListener = arg2 as TouchListener
                gestureListener.onSingleTap = touchListener.onSingleTap
                gestureListener.onDoubleTap = touchListener.onDoubleTap
                return GestureDetector(context, gestureListener)
            }
        }
    }
}
