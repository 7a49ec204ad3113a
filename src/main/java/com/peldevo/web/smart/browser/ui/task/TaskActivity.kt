/*
 * Runs a scan-then-stop flow over installed packages. When stored preferences say so, a permission
 * prompt is shown instead; otherwise two animators and ScanAppsCoroutine start together. Once both
 * the data and the animation are done, refreshResultList fills the RecyclerView and moves
 * scanPhase to 2. Each resume that carries a pendingTask checks its package: an uninstalled one is
 * removed from the list, and a stopped one is counted, with the finish screen shown once the count
 * reaches the total. scanPhase (1 scanning, 2 results, 3 finished, 4 leaving) decides what the
 * back key does, and openEndPage hands completedCount to TaskEndActivity.
 */
package com.peldevo.web.smart.browser.ui.task

import android.view.View

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import app.install.TaskAdapter
import app.install.TaskAnimationUpdater
import app.install.TaskAnimatorListener
import app.install.TaskClickHandler
import app.install.TaskExitAction
import app.install.initViewCoroutine
import tasks.ScanAppsCoroutine
import app.install.AppInfoItem
import tasks.DaoCallbacks
import app.adapters.ItemType
import app.adapters.ConstantType
import app.analytics3.Analytics
import app.search.AttachedData
import analytics.LaunchEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import androidx.core.content.ContextCompat
import databinding.ActivityTaskBinding
import app.ui.BaseActivity
import app.ui.ConfirmCancelDialog
import androidx.viewbinding.ViewBindings
import app.view.ViewUtils
import display.WindowUtils
import app.billing.Prefs
import app.billing.AppHelper
import app.billing.LaunchHelper
import ads.AdController
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.file.category.FunctionWrapper
import np.NPFog

class TaskActivity : BaseActivity<ActivityTaskBinding>() {

    /**
     * Supplies scanResult, which onCreateCustom observes, and viewModelScope, which runs the scan
     * and is cancelled when the view model is cleared rather than when a configuration change
     * recreates the activity.
     */
    private val viewModel: DaoCallbacks by viewModels()
    /**
     * Fixed once per instance by the init block. When true, the activity shows the permission
     * views, starts no scan, and the back key only logs a refusal before closing.
     */
    var permInstalled: Boolean

    /**
     * Counts resumes that arrive with a pendingTask that has a package name. On the second such
     * resume it goes back to 0 and the stop interstitial is shown.
     */
    var resumeCount =
        0

    /**
     * Number of pending packages found with FLAG_STOPPED. It is compared with the adapter's
     * totalCount to reach the finish state and is passed on to TaskEndActivity.
     */
    var completedCount =
        0

    /**
     * Item checked on the next onResume, which sets it back to null unless it leaves early through
     * openEndPage.
     */
    var pendingTask: AppInfoItem? =
        null

    /**
     * 当前位于什么扫描动画节点
     */
    var scanPhase =
        0

    var progress =
        0f

    /**
     * Only acted on while scanPhase is 1, when onResume opens the end page instead of handling
     * pendingTask. It is cleared when resumeCount reaches 2.
     */
    var finishOnResume =
        false

    /**
     * This flag and isAnimationDone are both reset in onCreateCustom, and both must be true before
     * refreshResultList does anything.
     */
    var isDataLoaded =
        false

    var isAnimationDone =
        false

    /**
     * Last back-key dialog, kept even when it could not be shown, so that refreshResultList can
     * dismiss it once the results are in.
     */
    var dialog: ConfirmCancelDialog? =
        null

    /**
     * Tasks shown by refreshResultList. Null or empty yields the placeholder row and a totalCount
     * of 0.
     */
    var taskList: List<ItemType>? =
        null

    init {
        // True only when the boolean DPLK is false, the int fly_Applist_On is 0 and the boolean
        // lbsrtsreit is false, each read with the default given here when absent.
        permInstalled = !Prefs.getBoolean("DPLK", false) &&
                Prefs.getInt("fly_Applist_On", 0) == 0 &&
                !Prefs.getBoolean("lbsrtsreit", false)
    }


    /**
     * Returns false. The title bar instead gets its own top margin, equal to the status bar
     * height, in onCreateCustom.
     */
    override fun isTopPaddingEnabled(): Boolean {
        return false
    }

    /**
     * Builds the binding by hand by looking up each required child in turn. missingId always holds
     * the ID about to be looked up, so a null result leaves run early and the exception names
     * exactly the absent view.
     */
    override fun inflateBinding(): ActivityTaskBinding {
        val root = layoutInflater.inflate(2131558461, null, false)
        var missingId = 2131362549
        run {
            val clFinish = ViewBindings.findChildViewById<ConstraintLayout>(root, 2131362549) ?: return@run
            missingId = 2131362575
            val clResult = ViewBindings.findChildViewById<ConstraintLayout>(root, 2131362575) ?: return@run
            missingId = 2131362576
            val clScan = ViewBindings.findChildViewById<ConstraintLayout>(root, 2131362576) ?: return@run
            val rootLayout = root as ConstraintLayout
            missingId = 2131363239
            val ivTitleBack = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131363239) ?: return@run
            missingId = 2131363343
            // The result of this lookup is discarded, as are two later ones, yet each view must
            // still exist or the binding fails.
            ViewBindings.findChildViewById<LinearLayout>(root, 2131363343) ?: return@run
            missingId = 2131363347
            val permissionDesc = ViewBindings.findChildViewById<LinearLayout>(root, 2131363347) ?: return@run
            missingId = 2131363401
            val lottieFinish = ViewBindings.findChildViewById<LottieAnimationView>(root, 2131363401) ?: return@run
            missingId = 2131363406
            val lottieScan = ViewBindings.findChildViewById<LottieAnimationView>(root, 2131363406) ?: return@run
            missingId = 2131363741
            val rvTaskList = ViewBindings.findChildViewById<RecyclerView>(root, 2131363741) ?: return@run
            missingId = 2131364061
            val tvAgree = ViewBindings.findChildViewById<TextView>(root, 2131364061) ?: return@run
            missingId = 2131364078
            val scanTipLayout = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131364078) ?: return@run
            missingId = 2131364093
            val tvDeny = ViewBindings.findChildViewById<TextView>(root, 2131364093) ?: return@run
            missingId = 2131364109
            ViewBindings.findChildViewById<TextView>(root, 2131364109) ?: return@run
            missingId = 2131364110
            val finishText = ViewBindings.findChildViewById<TextView>(root, 2131364110) ?: return@run
            missingId = 2131364125
            val permissionLayout = ViewBindings.findChildViewById<TextView>(root, 2131364125) ?: return@run
            missingId = 2131364186
            val scanLayout = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131364186) ?: return@run
            missingId = 2131364194
            val tvOk = ViewBindings.findChildViewById<TextView>(root, 2131364194) ?: return@run
            missingId = 2131364256
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131364256) ?: return@run
            missingId = 2131364269
            val scanHintLayout = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131364269) ?: return@run
            missingId = 2131364330
            val vTitlebar = ViewBindings.findChildViewById<android.view.View>(root, 2131364330) ?: return@run
            missingId = 2131364331
            val permissionBackground = ViewBindings.findChildViewById<android.view.View>(root, 2131364331) ?: return@run
            missingId = 2131364358
            ViewBindings.findChildViewById<ViewStub>(root, 2131364358) ?: return@run
            // rootLayout fills both the root slot and a second layout slot of the binding.
            return ActivityTaskBinding(
                rootLayout,
                clFinish,
                clResult,
                clScan,
                rootLayout,
                ivTitleBack,
                permissionDesc,
                lottieFinish,
                lottieScan,
                rvTaskList,
                tvAgree,
                scanTipLayout,
                tvDeny,
                finishText,
                permissionLayout,
                scanLayout,
                tvOk,
                tvTitle,
                scanHintLayout,
                vTitlebar,
                permissionBackground
            )
        }
        // Reached only when a lookup returned null. getResourceName turns the saved ID into a
        // readable name for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAfterCreate() {
        val binding = binding as ActivityTaskBinding
        // On the permission path, the scan Lottie is parked on frame 50 without being played or
        // bound to the lifecycle. scanPhase stays 0 and no scan coroutine starts.
        if (permInstalled) {
            Analytics.logEvent("Kib_Perm_Installed_Show")

            binding.permissionLayout.visibility =
                android.view.View.VISIBLE
            binding.permissionDesc.visibility =
                android.view.View.VISIBLE
            binding.scanLayout.visibility =
                android.view.View.GONE
            binding.scanHintLayout.visibility =
                android.view.View.GONE
            binding.scanTipLayout.visibility =
                android.view.View.GONE

            // Same colour as the third stop of the scan colour animation in the other branch.
            val startColor = ContextCompat.getColor(
                this,
                2131099915
            )
            binding.permissionBackground.setBackgroundColor(
                startColor
            )
            binding.clScan.setBackgroundColor(
                startColor
            )
            binding.lottieScan.frame =
                50
        } else {
            // On the scan path, the Lottie also starts at frame 50, but it is bound to the
            // lifecycle.
            binding.lottieScan.frame =
                50
            AppHelper.bindLottieToLifecycle(
                binding.lottieScan,
                this,
                lifecycle
            )

            binding.permissionLayout.visibility =
                android.view.View.GONE
            binding.permissionDesc.visibility =
                android.view.View.GONE
            binding.scanLayout.visibility =
                android.view.View.VISIBLE
            binding.scanHintLayout.visibility =
                android.view.View.VISIBLE
            binding.scanTipLayout.visibility =
                android.view.View.VISIBLE

            // Both animators share this duration, 3000 ms when AdController reports a loaded ad
            // and 6000 ms otherwise, so colour and progress end together.
            val maxDuration: Long = if (AdController.hasLoadedAd()) {
                3000L
            } else {
                6000L
            }

            // Five colour stops, spread evenly over the animated fraction and blended by
            // ArgbEvaluator. The last one equals the colour that refreshResultList and
            // TaskEndActivity use afterwards.
            val scanColors = intArrayOf(
                ContextCompat.getColor(this, 2131099919),
                ContextCompat.getColor(this, 2131099918),
                ContextCompat.getColor(this, 2131099915),
                ContextCompat.getColor(this, 2131099916),
                ContextCompat.getColor(this, 2131099917)
            )
            val colorAnimator =
                ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    scanColors[0],
                    scanColors[1],
                    scanColors[2],
                    scanColors[3],
                    scanColors[4]
                )
            colorAnimator.duration =
                maxDuration
            // The same updater and listener classes serve both animators, told apart by this
            // number: 0 here and 1 for the progress animator.
            colorAnimator.addUpdateListener(
                TaskAnimationUpdater(
                    this,
                    0
                )
            )
            colorAnimator.addListener(
                TaskAnimatorListener(
                    this,
                    0
                )
            )
            AppHelper.bindValueAnimatorToLifecycle(
                colorAnimator,
                lifecycle
            )
            colorAnimator.start()

            // Counts from 1 to 100 over the same duration. It has only an update listener; the end
            // listener sits on the colour animator.
            val progressAnimator =
                ValueAnimator.ofInt(
                    1,
                    100
                )
            progressAnimator.duration =
                maxDuration
            progressAnimator.addUpdateListener(
                TaskAnimationUpdater(
                    this,
                    1
                )
            )
            AppHelper.bindValueAnimatorToLifecycle(
                progressAnimator,
                lifecycle
            )
            progressAnimator.start()

            // Marks the scanning phase, which makes the back key ask for confirmation and lets
            // finishOnResume take effect.
            scanPhase =
                1
            binding.apply {
                ivTitleBack.visibility =
                    android.view.View.VISIBLE
                tvTitle.visibility =
                    android.view.View.VISIBLE
                clScan.visibility =
                    android.view.View.VISIBLE
                clResult.visibility =
                    android.view.View.GONE
                clFinish.visibility =
                    android.view.View.GONE
            }

            // Starts the scan in the view model's scope, passing the view model and a null
            // argument to ScanAppsCoroutine.
            viewModel.viewModelScope.launch(block = ScanAppsCoroutine(viewModel, null))
        }
    }

    /**
     * Resets the three AdController shown flags for this run, then forwards a push launch, records
     * the launch time, wires the click handlers and observes the scan result.
     */
    override fun onCreateCustom(savedInstanceState: Bundle?) {
        Analytics.logEvent("Kib_use_fun_process")
        AdController.scanAdShown =
            false
        AdController.stopAdShown =
            false
        AdController.finishAdShown =
            false

        // Only a launch with the PUSH_TO extra set to true posts AttachedData, on the bus channel
        // named after that class.
        if (intent.getBooleanExtra(
                "PUSH_TO",
                false
            )
        ) {
            LiveEventBus.get<Any>(AttachedData::class.java.name)
                .post(
                    AttachedData()
                )
        }

        val binding = binding as ActivityTaskBinding

        (binding.vTitlebar.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin =
                WindowUtils.getStatusBarHeight()
            binding.vTitlebar.layoutParams =
                this
        }

        // Both flags start false, so refreshResultList waits for fresh data and a finished
        // animation.
        isDataLoaded =
            false
        isAnimationDone =
            false

        // Stores the current time in milliseconds under LAST_TASK_TIME; this Prefs.putLong takes
        // the value before the key.
        Prefs.putLong(
            System.currentTimeMillis(),
            "LAST_TASK_TIME"
        )
        LiveEventBus.get<Any>(LaunchEvent::class.java.name)
            .post(
                LaunchEvent()
            )
        // MainScope creates a new scope on the main dispatcher, separate from the activity
        // lifecycle, to run initViewCoroutine.
        MainScope().launch { initViewCoroutine() }

        setLightStatusBars(false)

        binding.apply {
            // TaskClickHandler serves every click target and the result observer, each with its
            // own number: 0 back arrow, 1 OK, 2 agree, 3 deny and 4 scan result.
            ViewUtils.setClickListener(
                ivTitleBack,
                TaskClickHandler(
                    this@TaskActivity,
                    0
                )
            )

            // The adapter is created once here. Later methods reach it again by casting
            // rvTaskList.adapter.
            val adapter =
                TaskAdapter(
                    this@TaskActivity
                )
            rvTaskList.adapter =
                adapter

            ViewUtils.setClickListener(
                tvOk,
                TaskClickHandler(
                    this@TaskActivity,
                    1
                )
            )
            ViewUtils.setClickListener(
                tvAgree,
                TaskClickHandler(
                    this@TaskActivity,
                    2
                )
            )
            ViewUtils.setClickListener(
                tvDeny,
                TaskClickHandler(
                    this@TaskActivity,
                    3
                )
            )

            // FunctionWrapper adapts handler 4 to the observer the LiveData expects. Because the
            // activity is the lifecycle owner, results arrive only while it is at least started.
            viewModel.scanResult.observe(
                this@TaskActivity,
                FunctionWrapper(
                    TaskClickHandler(
                        this@TaskActivity,
                        4
                    )
                )
            )
        }
    }

    /**
     * permInstalled is checked first, and only then scanPhase.
     */
    override fun onBackPressed() {
        if (permInstalled) {
            Analytics.logEvent(
                "Kib_Perm_Installed_Refuse"
            )
            super.onBackPressed()
            return
        }

        // Phases 0 and 4 fall through to the default back handling, and phase 3 swallows the key.
        when (scanPhase) {
            // While scanning, a confirm dialog is built whose cancel action is TaskExitAction 3.
            1 -> {
                val backDialog =
                    ConfirmCancelDialog()
                backDialog.setContent(
                    getString(2131887388),
                    getString(
                        NPFog.d(
                            2103061420
                        )
                    )
                )
                backDialog.setButtonTexts(
                    getString(
                        NPFog.d(
                            2103060637
                        )
                    ),
                    getString(2131887309)
                )
                backDialog.onCancel =
                    TaskExitAction(
                        this,
                        3
                    )
                // The dialog is shown only while the activity is alive, but it is stored in dialog
                // either way.
                if (!isFinishing &&
                    !isDestroyed
                ) {
                    backDialog.showSafely(
                        supportFragmentManager
                    )
                }
                dialog =
                    backDialog
            }

            // On the result list the message is formatted with the number of items not yet
            // stopped. With totalCount 5 and completedCount 2 it receives "3". Cancel here runs
            // TaskExitAction 4.
            2 -> {
                val remainingDialog =
                    ConfirmCancelDialog()
                remainingDialog.setContent(
                    getString(2131887388),
                    getString(
                        NPFog.d(
                            2103060636
                        ),
                        (((binding as ActivityTaskBinding).rvTaskList.adapter as TaskAdapter).totalCount -
                                completedCount).toString()
                    )
                )
                remainingDialog.setButtonTexts(
                    getString(
                        NPFog.d(
                            2103062367
                        )
                    ),
                    getString(2131887309)
                )
                remainingDialog.onCancel =
                    TaskExitAction(
                        this,
                        4
                    )
                if (!isFinishing &&
                    !isDestroyed
                ) {
                    remainingDialog.showSafely(
                        supportFragmentManager
                    )
                }
                dialog =
                    remainingDialog
            }

            3 -> {
                // 结束阶段不处理返回键
            }

            else -> super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()

        // This branch applies only while scanning. openEndPage already finishes the activity, and
        // the early return skips clearing pendingTask.
        if (finishOnResume &&
            scanPhase == 1
        ) {
            openEndPage()
            finish()
            return
        }

        // A pendingTask without a package name is skipped, but it is still cleared at the end.
        pendingTask?.let { task ->
            val packageName = task.packageName ?: return@let

            // The first qualifying resume leaves resumeCount at 1. The second resets it to 0,
            // clears finishOnResume, shows the stop interstitial with a progress view and then
            // runs TaskExitAction 0. The package check below still runs on that resume.
            resumeCount++
            if (resumeCount == 2) {
                resumeCount = 0
                finishOnResume =
                    false
                LaunchHelper.runWithProgress(
                    supportFragmentManager,
                    AdController.showInsert(
                        this,
                        "Ad_Process_Stop_Insert",
                        showLoading = true
                    ),
                    TaskExitAction(
                        this,
                        0
                    )
                )
            }

            // Any other exception from the package lookups is swallowed, and pendingTask is
            // cleared either way.
            try {
                val packageManager =
                    packageManager
                try {
                    // getPackageInfo throws NameNotFoundException when the package is no longer
                    // installed, and that is how removal is detected here.
                    packageManager.getPackageInfo(
                        packageName,
                        0
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    // 应用已被卸载：从列表中移除对应条目
                    val binding = binding as ActivityTaskBinding
                    val tasks =
                        (binding.rvTaskList.adapter as? TaskAdapter)?.items
                            ?: return@let

                    // The matching item is removed and totalCount lowered, so the finish check
                    // counts only packages still present. The break right after the removal stops
                    // iterating over the changed list.
                    for (item in tasks) {
                        if (item ==
                            pendingTask
                        ) {
                            val adapter =
                                binding.rvTaskList.adapter as? TaskAdapter
                            if (adapter != null) {
                                adapter.remove(
                                    item
                                )
                                adapter.totalCount--
                                adapter.notifyDataSetChanged()
                            }
                            break
                        }
                    }
                    // return@let leaves only the let block, so pendingTask is still set to null.
                    return@let
                }

                val appInfo = packageManager.getApplicationInfo(
                    packageName,
                    0
                )

                val binding = binding as ActivityTaskBinding
                (binding.rvTaskList.adapter as? TaskAdapter)
                    ?.let { adapter ->
                        if ((appInfo.flags and
                                    ApplicationInfo.FLAG_STOPPED) > 0
                        ) {
                            completedCount++

                            for (item in adapter.items) {
                                if (item ==
                                    pendingTask
                                ) {
                                    (item as AppInfoItem).selected =
                                        true
                                }
                            }
                            adapter.notifyDataSetChanged()

                            // With totalCount 3, the third stopped package brings completedCount
                            // to 3 and switches to the finish screen.
                            if (completedCount ==
                                adapter.totalCount
                            ) {
                                showFinishState()
                            }
                        }
                    }
            } catch (e: Exception) {
            }
        }

        // Clearing here means each pendingTask is checked on one resume only.
        pendingTask =
            null
    }

    /**
     * Does nothing until both isDataLoaded and isAnimationDone are true, so an earlier call has no
     * effect.
     */
    fun refreshResultList() {
        if (!isDataLoaded ||
            !isAnimationDone
        ) {
            return
        }

        // A still-visible back dialog is closed with dismissAllowingStateLoss, which does not
        // throw if the state is already saved.
        dialog?.let {
            if (it.isVisible) {
                it.dismissAllowingStateLoss()
            }
        }

        // The list always starts with ConstantType(0), and ConstantType(2) takes the place of the
        // tasks when there are none.
        val items =
            mutableListOf<ItemType>()
        items.add(
            ConstantType(
                0
            )
        )
        if (!taskList.isNullOrEmpty()) {
            items.addAll(
                taskList!!
            )
        } else {
            items.add(
                ConstantType(
                    2
                )
            )
        }

        val binding = binding as ActivityTaskBinding
        (binding.rvTaskList.adapter as? TaskAdapter)?.apply {
            submitList(items)
            // totalCount counts only task items, not the header or placeholder: four tasks give
            // five rows and a totalCount of 4.
            totalCount =
                taskList?.size
                    ?: 0
        }

        val endColor = ContextCompat.getColor(
            this,
            2131099917
        )
        binding.permissionBackground.setBackgroundColor(
            endColor
        )
        // Phase 2 makes the back key show the remaining-count dialog.
        scanPhase =
            2
        // Stops the scan Lottie before its container is hidden.
        binding.lottieScan.cancelAnimation()
        binding.clScan.visibility =
            android.view.View.GONE
        Analytics.logEvent(
            "Kib_use_fun_process_scanlist"
        )
        binding.clResult.visibility =
            android.view.View.VISIBLE
    }

    /**
     * Phase 4 sends later back presses to the default handling. completedCount travels as
     * INTENT_STOP_COUNT, which TaskEndActivity reads with a default of 0.
     */
    fun openEndPage() {
        scanPhase =
            4

        val stopCount =
            completedCount

        val intent = Intent(this, TaskEndActivity::class.java)
        intent.putExtra("INTENT_STOP_COUNT", stopCount)
        startActivity(intent)

        // The finish interstitial is requested after the end page has started and before this
        // activity finishes.
        AdController.showInsert(
            this,
            "Ad_Process_Finish_Insert"
        )

        finish()
    }

    /**
     * Phase 3 makes the back key do nothing. The scan, result and title views are hidden, so only
     * the finish layout shows.
     */
    fun showFinishState() {
        scanPhase =
            3

        val binding = binding as ActivityTaskBinding
        binding.apply {
            clScan.visibility =
                android.view.View.GONE
            clResult.visibility =
                android.view.View.GONE
            ivTitleBack.visibility =
                android.view.View.GONE
            tvTitle.visibility =
                android.view.View.GONE

            clFinish.visibility =
                android.view.View.VISIBLE
            // Formatted with completedCount, using the same string TaskEndActivity uses for its
            // count.
            finishText.text =
                getString(
                    NPFog.d(
                        2103060638
                    ),
                    completedCount.toString()
                )

            lottieFinish.apply {
                // repeatCount 0 plays the finish animation once, and TaskAnimatorListener with
                // mode 1 is attached to it.
                repeatCount = 0
                playAnimation()
                addAnimatorListener(
                    TaskAnimatorListener(
                        this@TaskActivity,
                        1
                    )
                )
            }
        }
    }
}
