/*
 * Lists downloaded media with search, delete and delete-all actions, driven by a DownloadViewModel
 * whose downloads and recommended-sites LiveData feed DownloadListCallbacks. Clicks, LiveData
 * updates and bus events all go to a few listener classes that take this activity plus an integer
 * flag selecting the case. Download state arrives over LiveEventBus: three event types are
 * observed with the activity lifecycle, and progress events go to the single downloadListener. On
 * resume the list rebinds and a one-shot tutorial dialog may show. A result for request 1991
 * either closes the screen or hands an ad request to LaunchHelper.
 */
package com.peldevo.web.smart.browser.ui.download

import app.view.click as setOnClick

import androidx.viewbinding.ViewBindings

import com.jeremyliao.liveeventbus.LiveEventBus

import androidx.lifecycle.ViewModelLazy
import ads.AdController
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.BaseActivity
import app.ui.ConfirmCancelDialog
import app.browser.util.Action
import display.WindowUtils
import app.download.list.ActionRunner
import app.download.list.DownloadActions
import app.download.list.DownloadEventObserver
import app.download.list.DownloadListAdapter
import app.download.list.DownloadListCallbacks
import app.download.list.DownloadViewModel
import app.download.list.LoadVideoListCollector
import app.download.list.RecommendedSitesLoader
import downloads.SearchKeyListener
import app.download.list.TutorialDialogFragment
import app.download.list.ViewModelOwnerGetter
import app.adapters.TrackItem
import np.NPFog
import app.ui.popup.SelectorPopup
import coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.search.FunctionObserverWrapper
import app.search.SearchTextWatcher
import app.analytics3.Analytics
import app.analytics3.DownloadCompleteEvent
import app.analytics3.DownloadInfo
import app.analytics3.DownloadProgressEvent
import app.analytics3.MediaItem
import app.analytics3.RefreshEvent
import app.billing.AppHelper
import app.billing.DefaultBrowserHelper
import app.billing.LaunchHelper
import app.billing.Prefs
import app.billing.ScreenUtils
import app.ui.binding.DownloadListBinding

class DownloadListActivity : BaseActivity<DownloadListBinding>() {
    var optionsDialog: SelectorPopup? = null

    var searchKeyword: String = ""
    val smallPadding = ScreenUtils.dpToPx(8)
    val largePadding = ScreenUtils.dpToPx(48)

    // 获取 Activity 作用域中的 DownloadViewModel
    val viewModelLazy = ViewModelLazy(
        DownloadViewModel::class, ViewModelOwnerGetter(this, DEFAULT_FLAG + 1),
        ViewModelOwnerGetter(this, DEFAULT_FLAG),
        ViewModelOwnerGetter(this, DEFAULT_FLAG + 2)
    )

    /**
     * This follows the same fail-fast pattern: id tracks the view being looked up, so the
     * exception names the first one missing.
     */
    override fun inflateBinding(): DownloadListBinding {
        val view = layoutInflater.inflate(2131558432, null, false)
        // 记录当前检查的视图 ID，缺失时用于报错
        var id = 2131362736
        val searchInput = ViewBindings.findChildViewById(view, 2131362736) as EditText?
        if (searchInput != null) {
            id = 2131363114
            val ivBack = ViewBindings.findChildViewById(view, 2131363114) as AppCompatImageView?
            if (ivBack != null) {
                id = 2131363132
                val ivDelete = ViewBindings.findChildViewById(view, 2131363132) as AppCompatImageView?
                if (ivDelete != null) {
                    id = 2131363133
                    val ivDeleteAll = ViewBindings.findChildViewById(view, 2131363133) as AppCompatImageView?
                    if (ivDeleteAll != null) {
                        id = 2131363221
                        val ivSearch = ViewBindings.findChildViewById(view, 2131363221) as AppCompatImageView?
                        if (ivSearch != null) {
                            id = 2131363357
                            val searchLayout = ViewBindings.findChildViewById(view, 2131363357) as LinearLayout?
                            if (searchLayout != null) {
                                id = 2131363373
                                val toolbarLayout = ViewBindings.findChildViewById(view, 2131363373) as LinearLayout?
                                if (toolbarLayout != null) {
                                    val root = view as LinearLayout
                                    id = 2131363797
                                    val recycler = ViewBindings.findChildViewById(view, 2131363797) as RecyclerView?
                                    if (recycler != null) {
                                        id = 2131364073
                                        val tvCancel = ViewBindings.findChildViewById(view, 2131364073) as TextView?
                                        if (tvCancel != null) {
                                            return DownloadListBinding(
                                                root, searchInput, ivBack, ivDelete, ivDeleteAll,
                                                ivSearch, searchLayout, toolbarLayout, recycler, tvCancel
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Removing the observer here stops progress callbacks as soon as the screen starts closing,
     * before onDestroy runs.
     */
    override fun finish() {
        super.finish()
        LiveEventBus.get<Any>(DownloadProgressEvent::class.java.name)
            .removeObserver(downloadListener)
    }

    override fun onDestroy() {
        LiveEventBus.get<Any>(DownloadProgressEvent::class.java.name)
            .removeObserver(downloadListener)
        super.onDestroy()
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        DefaultBrowserHelper.incrementCount()
        // A true PUSH_TO extra makes this screen post a RefreshEvent to the bus. If the extra is
        // absent it defaults to false and nothing is posted.
        if (intent.getBooleanExtra("PUSH_TO", false))
            LiveEventBus.get<Any>(RefreshEvent::class.java.name).post(RefreshEvent())

        WindowUtils.setStatusBarColor(this, getColor(NPFog.d(2102274878)))

        ((binding as DownloadListBinding).ivBack).setOnClick(DownloadListCallbacks(this, DEFAULT_FLAG + 1))
        ((binding as DownloadListBinding).ivDeleteAll).setOnClick(DownloadListCallbacks(this, DEFAULT_FLAG + 2))

        // This is the first read of viewModel, so ViewModelLazy creates and caches the model here.
        // Its constructor order gives the store to flag 1 of ViewModelOwnerGetter, the factory to
        // flag 0 and the creation extras to flag 2. Observing with this as owner delivers updates
        // only while the screen is started and drops the observer on destroy.
        viewModel.downloads.observe(
            this, FunctionObserverWrapper(
                1,
                DownloadListCallbacks(
                    this, DEFAULT_FLAG + 3
                )
            )
        )


        // The same callbacks class handles this stream with flag 4. The flags 1 to 7 passed to
        // DownloadListCallbacks in this method each select a different case, so they must stay
        // distinct.
        viewModel.recommendedSites.observe(
            this, FunctionObserverWrapper(
                1,
                DownloadListCallbacks(
                    this, DEFAULT_FLAG + 4
                )
            )
        )

        // 监听搜索框的输入
        (binding as DownloadListBinding).searchInput.addTextChangedListener(SearchTextWatcher(this, DEFAULT_FLAG + 1))

        // 设置搜索框按键监听
        (binding as DownloadListBinding).searchInput.setOnKeyListener(SearchKeyListener(this))

        ((binding as DownloadListBinding).ivDelete).setOnClick(DownloadListCallbacks(this, DEFAULT_FLAG + 5))

        ((binding as DownloadListBinding).tvCancel).setOnClick(DownloadListCallbacks(this, DEFAULT_FLAG + 6))

        ((binding as DownloadListBinding).ivSearch).setOnClick(DownloadListCallbacks(this, DEFAULT_FLAG + 7))

        // Keyboard visibility changes for this window are forwarded to an Action holding this
        // activity.
        AppHelper.addKeyboardVisibilityListener(
            window,
            Action(this, 5)
        )

        val recycler = (binding as DownloadListBinding).recyclerView
        // Change animations are turned off just below, so rows rebound on frequent updates are
        // redrawn in place instead of cross-fading. The safe cast skips this when the animator is
        // not a SimpleItemAnimator.
        recycler.layoutManager = LinearLayoutManager(this)

        (recycler.getItemAnimator() as? SimpleItemAnimator)?.setSupportsChangeAnimations(
            false
        )

        // 绑定 Adapter
        recycler.adapter = DownloadListAdapter(this)

        // These three bus observers are tied to this lifecycle and removed on destroy. Flags 1, 2
        // and 3 select MediaItem, DownloadCompleteEvent and DownloadInfo handling.
        LiveEventBus.get<Any>(MediaItem::class.java.name).observe(this,
            DownloadEventObserver(this, DEFAULT_FLAG + 1)
        )

        LiveEventBus.get<Any>(DownloadCompleteEvent::class.java.name)
            .observe(this,
                DownloadEventObserver(this, DEFAULT_FLAG + 2)
            )
        LiveEventBus.get<Any>(DownloadInfo::class.java.name).observe(
            this,
            DownloadEventObserver(this, DEFAULT_FLAG + 3)
        )

        // observeForever keeps progress events arriving while the screen is in the background. It
        // is removed in finish() and onDestroy().
        LiveEventBus.get<Any>(DownloadProgressEvent::class.java.name)
            .observeForever(downloadListener)

        // 启动 ViewModel 的加载任务
        viewModel.apply {
            // Inside apply, this is the view model, so both loaders receive the DownloadViewModel
            // and not the activity. lifecycleScope still resolves to the activity's scope, so both
            // jobs end when it is destroyed. The list collector gets null in the dispatcher slot,
            // while the site loader gets Dispatchers.IO.
            CoroutineLauncher.launch(lifecycleScope, null, null, LoadVideoListCollector(this, null), 3)
            CoroutineLauncher.launch(lifecycleScope, Dispatchers.IO, null, RecommendedSitesLoader(this, null), 2)
        }
    }

    /**
     * This is declared after onCreateCustom, but property initializers and init blocks all run
     * during construction, so it is set before onCreate uses it. Keeping one instance lets the
     * same object be removed in finish and onDestroy.
     */
    val downloadListener: DownloadEventObserver

    init {
        downloadListener = DownloadEventObserver(this, DEFAULT_FLAG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1991 is handled. Result 199 is passed on to this activity's own caller
        // through setResult before finishing, so it travels back one more screen.
        if (requestCode == 1991) {
            if (resultCode == 199) {
                setResult(199)
                finish()
            } else {
                // Any other result clears the flag that DownloadHelpActivity set to true. It then
                // hands LaunchHelper.showAd what AdController.showInsert returns for
                // "Ad_Download_How_Back", with ActionRunner as the follow-up.
                LaunchHelper.pinShortcutFlag = false
                LaunchHelper.showAd(
                    supportFragmentManager,
                    AdController.showInsert(
                        this,
                        "Ad_Download_How_Back",
                        true
                    ),
                    ActionRunner(this, DEFAULT_FLAG)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (binding as DownloadListBinding).recyclerView.adapter?.notifyDataSetChanged()

        val manager = supportFragmentManager
        // Trace: the first back press in DownloadHelpActivity stores true, and the next resume
        // here sees true, writes false and shows the dialog. Later resumes read false and show
        // nothing, and the help screen never writes true again because the key now exists.
        if (Prefs.getBoolean(DownloadHelpActivity.TAG, false)) {
            Prefs.put(false, DownloadHelpActivity.TAG)
            Analytics.logEvent("Kib_tutorial_pop_show")
            TutorialDialogFragment().showSafely(manager)
        }
    }

    /**
     * 获取 ViewModel，懒加载
     */
    val viewModel: DownloadViewModel
        get() = viewModelLazy.value as DownloadViewModel

    /**
     * A null item selects the first message and any other item the second. The same item goes to
     * DownloadActions with flag 0, so confirming acts on exactly what was passed in.
     */
    fun showConfirmDialog(pic: TrackItem?) {
        val title = getString(NPFog.d(2103062179))
        val message = if (pic == null) getString(NPFog.d(2103060571))
        else getString(NPFog.d(2103060565))

        val dialog = ConfirmCancelDialog().apply {
            setContent(title, message)
            setButtonTexts(
                this@DownloadListActivity.getString(NPFog.d(2103062284)),
                this@DownloadListActivity.getString(NPFog.d(2103060495))
            )
            onConfirm = DownloadActions(
                DEFAULT_FLAG, pic, this@DownloadListActivity
            )
        }
        dialog.showSafely(supportFragmentManager)
    }

    companion object {
        private const val DEFAULT_FLAG = 0

        @JvmStatic
        fun handleBackClick(activity: DownloadListActivity, view: View) {
            activity.onBackPressed()
        }
    }
}
