/*
 * Runs a junk-file scan screen and then shows the results as an expandable list with a clean
 * button. After onCreate builds the views through inflateBinding, onCreateCustom wires clicks,
 * Lottie views and the RecyclerView, and onAfterCreate picks a short or full scan, starts the
 * background colour animation, staggers the file rows and launches a view model task in
 * lifecycleScope. The public methods startScanning, addSize, updateSize, finishScanDelayed and
 * showScanResult are left to callers and update the same binding views. The running byte total
 * lives in tvSize.tag, FileCleaner.scanMode decides what the back key does, and
 * FileCleaner.cleanRunning is cleared during the result wait.
 */
package com.peldevo.web.smart.browser.ui.garbage.ui

import androidx.core.content.ContextCompat

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.peldevo.web.smart.browser.R
import com.google.android.material.appbar.AppBarLayout
import com.hjq.permissions.XXPermissions
import app.adapters.CallbackHub
import ads.AdController
import app.analytics3.Analytics
import analytics.GarbageOpenEvent
import app.core.AdUtils
import app.analytics3.RefreshEvent
import app.file.category.AnimatedValueListener
import app.browser.util.Action
import app.billing.AppHelper
import app.billing.Prefs
import app.storage.StoragePaths
import app.ui.binding.DialogBinding
import display.DisplayHelper
import app.adapters.ActionDispatcher
import app.download.list.DownloadActions
import entry.EntrySource
import app.garbage.ExpandableTreeAdapter
import app.garbage.GarbageActivityAction
import app.garbage.GarbageCleanAction
import app.garbage.GarbageDeferredTask
import garbage.GarbageItemAnimator
import app.garbage.GarbageLaunchAction
import app.garbage.GarbageLayoutListener
import app.garbage.HideViewRunnable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.TimeUnit
import np.NPFog
import app.garbage.GarbageContinuation
import display.WindowUtils
import app.storage.FileCleaner
import app.ui.BaseActivity
import app.ui.ConfirmCancelDialog
import app.view.ViewUtils
import app.garbage2.GarbageViewModel
import app.voice.VoiceActionHandler

@StabilityInferred(parameters = 0)
class GarbageActivity : BaseActivity<DialogBinding>() {

    /**
     * Created lazily on first access by the viewModels delegate and scoped to this activity, so
     * the same instance is returned across configuration changes.
     */
    val viewModel: GarbageViewModel by viewModels()

    var layoutManager: LinearLayoutManager? = null
    /**
     * Set in onCreateCustom and replaced by a fresh instance in showScanResult, so it always
     * refers to the adapter the list currently shows.
     */
    @JvmField
    var adapter: ExpandableTreeAdapter? = null
    /**
     * Created once in onCreateCustom and kept here so showScanResult can attach it to the list
     * again.
     */
    var itemAnimator: GarbageItemAnimator? = null
    /**
     * Holds the latest back-press dialog so finishScanDelayed can dismiss it if it is still
     * visible.
     */
    var resultDialog: ConfirmCancelDialog? = null
    var from: EntrySource = EntrySource.UNKNOWN //進入來源
    /**
     * True only when the last clean left nothing and happened within StoragePaths.cleanIntervalMs;
     * it selects the shorter animation and the startClearTask path.
     */
    var recentlyCleaned = false
    @JvmField
    var scanCount = 0

    override fun inflateBinding(): DialogBinding {
        // The layout is inflated with no parent and not attached, so its root becomes the binding
        // root.
        val view = layoutInflater.inflate(2131558439, null, false)
        // Looks up every child view; the id of the first missing one is reported below
        var id = 2131362442
        run {
            val btnCleanAll = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362551
            // This lookup's result only has to be non-null; it is not passed to the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362554
            val clContent = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362567
            val clTop = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362576
            val clAppBar = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131363239
            val ivTitleBack = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131363352
            val llScan = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131363353
            val llFile0 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131363354
            val llFile1 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131363355
            val llFile2 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131363356
            val llFile3 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131363394
            val lottie0 = ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = 2131363395
            val lottie1 = ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = 2131363396
            val lottie2 = ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = 2131363397
            val lottie3 = ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = 2131363403
            val lottieLine = ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = 2131363405
            val lottiePop = ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = 2131363741
            val rvGarbage = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = 2131364215
            val tvScanInfo = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131364221
            val tvResult = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131364226
            val tvSize = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131364227
            val tvUnit = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131364256
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131364320
            val viewDivider0 = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131364330
            val viewDivider1 = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131364331
            val viewDivider2 = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return DialogBinding(
                view as ConstraintLayout,
                btnCleanAll, clContent, clTop, clAppBar, ivTitleBack,
                llScan, llFile0, llFile1, llFile2,
                llFile3, lottie0, lottie1, lottie2, lottie3,
                lottieLine, lottiePop, rvGarbage, tvScanInfo, tvResult,
                tvSize, tvUnit, tvTitle, viewDivider0, viewDivider1,
                viewDivider2
            )
        }
        // Reached only when a lookup left the run block early, so id still holds the first missing
        // view's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAfterCreate() {
        // The value comes first and the key second; this stamps the current time each time the
        // screen is created.
        Prefs.putLong(
            System.currentTimeMillis(),
            "SHOW_TRASH_RED_TIME"
        )
        // The event is posted through the lock named by the event class, one event per creation.
        AdUtils.getNamedLock(GarbageOpenEvent::class.java.name).post(
            GarbageOpenEvent()
        )
        val stringExtra = intent.getStringExtra("ex_key_from")
        if (stringExtra != null) {
            // valueOf throws IllegalArgumentException if the extra is not the exact name of an
            // EntrySource constant; without the extra, from stays UNKNOWN.
            from = EntrySource.valueOf(stringExtra)
        }
        if (from == EntrySource.PUSH) {
            AdUtils.getNamedLock(RefreshEvent::class.java.name).post(RefreshEvent())
        }
        //刷新掃描
        val timeGarbage = System.currentTimeMillis() - Prefs.getLong(
            "LAST_CLEAN_TRASH_TIME",
            0
        )
        val temp = Prefs.getLong("LAST_CLEAN_LEFT", 0)
        // Example: cleaned two minutes ago with LAST_CLEAN_LEFT at 0 gives timeGarbage of about
        // 120000 ms, so recentlyCleaned is true whenever cleanIntervalMs exceeds that; any
        // non-zero leftover makes it false.
        recentlyCleaned = (temp==0L && timeGarbage < StoragePaths.cleanIntervalMs)

        // ArgbEvaluator blends colours in ARGB space across the five stops in order, so the
        // background moves through each colour once over the chosen duration.
        var valueAnimator: ValueAnimator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            ContextCompat.getColor(this, R.color.clean_main_bg_ani_01),
            ContextCompat.getColor(this, R.color.clean_main_bg_ani_02),
            ContextCompat.getColor(this, R.color.clean_main_bg_ani_03),
            ContextCompat.getColor(this, R.color.clean_main_bg_ani_04),
            ContextCompat.getColor(this, R.color.clean_main_bg_ani_05)
        )
        // A recent clean uses FileCleaner.recentScanDurationMs directly, while a full scan
        // converts FileCleaner.fullScanSeconds from seconds to milliseconds.
        valueAnimator.setDuration(if(recentlyCleaned) FileCleaner.recentScanDurationMs else TimeUnit.SECONDS.toMillis(FileCleaner.fullScanSeconds))
        valueAnimator.addUpdateListener(AnimatedValueListener(this, 1))
        // The animator is bound to the lifecycle before it starts, so it is tied to this activity
        // from its first frame.
        AppHelper.bindValueAnimatorToLifecycle(valueAnimator,lifecycle)
        valueAnimator.start()

        //文件出現效果
        val llFiles = listOf(
            binding.llFile0,
            binding.llFile1,
            binding.llFile2,
            binding.llFile3
        )

        // The delays are index-matched to the four rows, so row 0 appears after 500 ms and row 3
        // after 2000 ms.
        val delays = longArrayOf(500,800,1500,2000).toList()
        for(i in llFiles.indices) {
            // Rows are hidden first so none shows before its delay; INVISIBLE keeps their space in
            // the layout.
            llFiles[i].visibility = View.INVISIBLE

            // Each reveal runs in its own lifecycleScope coroutine, so it is cancelled if the
            // activity is destroyed before the delay ends.
            lifecycleScope.launch {
                delay(delays[i])
                llFiles[i].visibility = View.VISIBLE
            }
        }

        // The task runs in lifecycleScope, so it is cancelled when this activity instance is
        // destroyed. A recent clean starts a fresh clear task; otherwise the scan is
        // refreshed.
        if (recentlyCleaned) {
            lifecycleScope.launch {
                viewModel.startClearTask(this@GarbageActivity)
            }
        } else {
            lifecycleScope.launch {
                viewModel.refreshClearTask(this@GarbageActivity)
            }
        }

    }

    /**
     * The base class back handling is never called here, so in the two dialog branches pressing
     * back does not close the activity by itself; only other scan modes call finish.
     */
    override fun onBackPressed() {
        if (isDestroyedOrFinishing) {
            return
        }
        when (FileCleaner.scanMode) {
            FileCleaner.ScanMode.RunningShow -> {
                // While a scan runs, back opens a warning dialog whose cancel handler is
                // GarbageActivityAction with mode 0.
                resultDialog = ConfirmCancelDialog().apply {
                    setContent(this@GarbageActivity.getString(R.string.warning), this@GarbageActivity.getString(NPFog.d(2103061420)))
                    setButtonTexts(this@GarbageActivity.getString(NPFog.d(2103060637)), this@GarbageActivity.getString(NPFog.d(2103062386)))
                    onCancel = GarbageActivityAction(this@GarbageActivity, 0)
                }.also {
                    if (isDestroyedOrFinishing.not()) {
                        it.showSafely(supportFragmentManager)
                    }
                }
            }
            FileCleaner.ScanMode.Finished -> {
                if (isDestroyedOrFinishing.not()) {
                    // The displayed text is compared to exactly "0", the same string updateSize
                    // uses to disable the clean button.
                    val findSize = binding.tvSize.text.toString()
                    val spannable: SpannableString
                    val select: Int
                    if (findSize != "0") {
                        // The number and unit are joined with no space, for example 12.5 and MB
                        // give 12.5MB, and that string is put into the formatted message.
                        val sizeWithUnit = "$findSize${binding.tvUnit.text}"
                        val message = getString(2131886643, sizeWithUnit)
                        spannable = SpannableString(message)

                        if (!TextUtils.isEmpty(sizeWithUnit)) {
                            try {
                                // Only the first occurrence is found; with a message where 12.5MB
                                // starts at index 10, the span covers 10 to 16.
                                val index = message.indexOf(sizeWithUnit)
                                if (index > -1) {
                                    val start = index
                                    val end = start + sizeWithUnit.length
                                    // 設置前景色跨度
                                    val colorSpan = ForegroundColorSpan(
                                        ContextCompat.getColor(this, R.color.crad_text_red))
                                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either
                                    // edge out of the red colour.
                                    spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The second button text differs between a found size and a zero result.
                        select = 2131886216
                    } else {
                        spannable = SpannableString(getString(NPFog.d(2103060915)))
                        select = 2131887283
                    }
                    resultDialog = ConfirmCancelDialog().apply {
                        setContent(this@GarbageActivity.getString(R.string.warning),
                                spannable)
                        setButtonTexts(this@GarbageActivity.getString(NPFog.d(2103062165)), this@GarbageActivity.getString(select))
                        // Confirm builds a DownloadActions with mode 2 and the displayed size
                        // string, then invokes it at once.
                        onConfirm = { DownloadActions(2,findSize,this@GarbageActivity)() }
                        onCancel = GarbageActivityAction(this@GarbageActivity,1)
                    }.also {
                        if (isDestroyedOrFinishing.not()) {
                            it.showSafely(supportFragmentManager)
                        }
                    }
                }
            }
            else -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.root, Action(this,15))
    }


    override fun onCreateCustom(savedInstanceState: Bundle?) {
        // All three ad flags are reset to false each time the activity is created.
        AdController.adShowing = false
        AdController.adLoading = false
        AdController.adClicked = false
        WindowUtils.setStatusBarColor(
            window,
            ContextCompat.getColor(
                applicationContext, R.color.clean_main_bg_ani_01
            )
        )
        setLightStatusBars(false)
        Analytics.logEvent2("Kib_use_fun_clean")
        binding.apply {
            // The custom title typeface is applied only on API 28 and above; older devices keep
            // the layout's font.
            if(Build.VERSION.SDK_INT>=28) {
                tvTitle.typeface = DisplayHelper.getTypeface()
            }

            ivTitleBack.apply {
                ViewUtils.setOnClick(this, VoiceActionHandler(this@GarbageActivity,8))
            }
            btnCleanAll.apply {
                ViewUtils.setOnClick(this, GarbageCleanAction(this@GarbageActivity))
            }

            AppHelper.bindLottieToLifecycle(lottiePop, this@GarbageActivity, lifecycle)
            AppHelper.bindLottieToLifecycle(lottieLine, this@GarbageActivity, lifecycle)
            AppHelper.bindLottieToLifecycle(lottie0, this@GarbageActivity, lifecycle)
            AppHelper.bindLottieToLifecycle(lottie1, this@GarbageActivity, lifecycle)
            AppHelper.bindLottieToLifecycle(lottie2, this@GarbageActivity, lifecycle)
            AppHelper.bindLottieToLifecycle(lottie3, this@GarbageActivity, lifecycle)
            layoutManager = LinearLayoutManager(this@GarbageActivity)
            rvGarbage.layoutManager = layoutManager
            // The same adapter goes to both the list and the field, so later code that uses
            // adapter touches the visible one.
            rvGarbage.adapter = ExpandableTreeAdapter().also { adapter = it }
            itemAnimator = GarbageItemAnimator().also { rvGarbage.itemAnimator = it }
        }
    }

    fun updateSize(
        icon: Int,
        size: String,
        unit: String
    ) {
        if (isDestroyedOrFinishing) {
            return
        }
        // Any value other than the exact string "0" enables the button.
        binding.btnCleanAll.isEnabled = size != "0"
        binding.tvSize.text = size
        binding.tvUnit.text = unit
        // Posting to the root runs the deferred task on a later main-thread turn, after the text
        // set above.
        binding.root.post(GarbageDeferredTask(this@GarbageActivity, size, unit, icon, 0))
    }

    fun startScanning() {
        binding.apply {
            llScan.visibility = View.VISIBLE
            val storagePermission = XXPermissions.isGranted(
                applicationContext,
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
            if (storagePermission) {
                tvScanInfo.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the scan info's space, so the layout does not
                // shift when permission changes.
                tvScanInfo.visibility = View.INVISIBLE
            }
            btnCleanAll.apply {
                isEnabled = false
                text = getString(NPFog.d(2103061471))
            }
            // The four animations loop with INFINITE repeats until their views are cleared or the
            // activity stops them.
            lottie0.apply {
                visibility = View.VISIBLE
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
            lottie1.apply {
                visibility = View.VISIBLE
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
            lottie2.apply {
                visibility = View.VISIBLE
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
            lottie3.apply {
                visibility = View.VISIBLE
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
        }
    }

    /**
     * The running total is kept in tvSize.tag; the safe cast gives null for a missing or non-Long
     * tag, so the sum then starts from 0.
     */
    fun addSize(addSize: Long) {
        val preSize = binding.tvSize.tag as? Long
        // Example: a tag of 1048576 plus addSize 524288 stores 1572864, and that total is
        // formatted for the text and unit views.
        val newSize = (preSize ?: 0L) + addSize
        val value = ViewUtils.toSizeRecord(newSize)
        val valueStr  = ViewUtils.formatSize(value)


        // updateSize sets this text without touching the tag, so a later addSize adds to the tag
        // total, not to the number shown.
        binding.tvSize.text = valueStr
        binding.tvUnit.text = value.unit
        binding.tvSize.tag = newSize
    }

    fun finishScanDelayed(finalSize: Long) {
        // dismissAllowingStateLoss lets the dialog close even after the activity state has been
        // saved.
        resultDialog.takeIf { it?.isVisible == true }?.dismissAllowingStateLoss()
        // The wait before the launch action is 2000 ms with a loaded ad and 3000 ms without one.
        val delay = if(AdController.hasLoadedAd()) 2000L else 3000L
        runWhenResumed { GarbageLaunchAction(this@GarbageActivity,delay,finalSize).invoke() }
    }

    /**
     * Touches views throughout, so it must be called from a main-thread coroutine.
     */
    suspend fun showScanResult(finalSize: Long) {
        binding.apply {
            AppHelper.clearAnimationCache(lottieLine, this@GarbageActivity)
            // The top header fades and slides up by its own height over 500 ms, and
            // HideViewRunnable mode 0 runs when it ends.
            clTop.animate()
                .alpha(0f)
                .translationY(-clTop.height.toFloat())
                .setDuration(500L)
                .withEndAction(HideViewRunnable(this@apply,0))

            tvScanInfo.animate()
                .alpha(0f)
                .translationY(-tvScanInfo.height.toFloat())
                .setDuration(500L)
                .withEndAction(HideViewRunnable(this@apply,1))

            // The scan block moves up by the combined heights of the header and scan info, so it
            // follows both as they leave; heights are read before the animations start.
            llScan.animate()
                .translationY(-(clTop.height + tvScanInfo.height).toFloat())
                .setDuration(500L)
            AppHelper.clearAnimationCache(lottiePop, this@GarbageActivity)
            val params = clAppBar.layoutParams as AppBarLayout.LayoutParams
            // Assigning the flag replaces any earlier scroll flags, leaving only SCROLL, so the
            // app bar scrolls away with the list.
            params.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            // The 500 ms wait matches the animation duration, so the views are swapped only after
            // they have finished moving.
            delay(500L)
            tvResult.visibility = View.VISIBLE
            llScan.visibility = View.GONE
            rvGarbage.visibility = View.VISIBLE
            // A new layout listener is added on each call of this method.
            rvGarbage.viewTreeObserver.addOnGlobalLayoutListener(
                GarbageLayoutListener(this@GarbageActivity)
            )
            itemAnimator?.run { rvGarbage.itemAnimator = this }
            // A new adapter is built from FileCleaner.cleanItems with its nodes emptied before the
            // data-changed call, and it replaces the one set in onCreateCustom.
            adapter = ExpandableTreeAdapter().apply {
                items = FileCleaner.cleanItems
                listener = CallbackHub(this@apply, this@GarbageActivity)
                dataSource =  app.delegate.TaggedDelegate(this@GarbageActivity,13)
                nodes.clear()
                notifyDataSetChanged()
            }.also { rvGarbage.adapter = it }
            // Any failure while loading or running the layout animation is only printed, so the
            // button setup below still runs.
            try {
                val controller = AnimationUtils.loadLayoutAnimation(
                    applicationContext,
                    R.anim.layout_refresh
                )
                rvGarbage.layoutAnimation = controller
                try {
                    rvGarbage.adapter?.notifyDataSetChanged()
                }catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                rvGarbage.scheduleLayoutAnimation()
            }catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            btnCleanAll.apply {
                visibility = View.VISIBLE
                text =
                    getString(NPFog.d(2103061434))
                isEnabled = false
            }
            val pair = ViewUtils.toSizeRecord(finalSize)
            tvSize.text = ViewUtils.formatSize(pair)
            tvUnit.text = pair.unit
            // With a loaded ad the button is enabled at once; otherwise FileCleaner.cleanRunning
            // stays false for 3000 ms first.
            val delay = if(AdController.hasLoadedAd()) 0L else 3000L
            if (delay >0) {
                FileCleaner.cleanRunning = false
                // The wait suspends on the IO dispatcher and resumes in the caller's context; if
                // the coroutine is cancelled during it, cleanRunning stays false.
                withContext(Dispatchers.IO) { delay(delay) }
                FileCleaner.cleanRunning = true
            }
            btnCleanAll.isEnabled = true
            Analytics.logEvent2("Kib_use_fun_clean_scan")
            // The button is marked selected only when the scanned size is exactly 0.0.
            btnCleanAll.isSelected = pair.size == 0.0

            // The label, a space, the size and the unit are joined; if the label were Clean, 12.5
            // and MB would give Clean 12.5MB.
            btnCleanAll.text = String.format(
                Locale.ENGLISH,
                "%s%s%s",
                getString(NPFog.d(2103060787)),
                " " + ViewUtils.formatSize(pair),
                pair.unit
            )
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
