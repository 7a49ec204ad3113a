/*
 * Shows a paged download tutorial: a ViewPager2 fed by HelpAdapter with a slide-animated indicator
 * bound to it, plus previous and next arrows, a back button, a try button and a Lottie animation.
 * Each control is wired to a listener object that receives this activity or the binding, with an
 * integer flag picking the case. The content panel width is capped so it fits the screen. Opening
 * the screen sets LaunchHelper.pinShortcutFlag to true. Leaving with back records a one-time flag
 * in Prefs under TAG, which DownloadListActivity reads on its next resume.
 */
package com.peldevo.web.smart.browser.ui.download

import app.ext.setOnClick

import androidx.viewbinding.ViewBindings

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.download.viewpagerindicator.indicator.RectIndicator
import display.WindowUtils
import app.download.list.AnimatorCallbackListener
import app.download.list.HelpAdapter
import app.download.list.HelpClickListener
import app.download.list.LayoutPassListener
import app.download.list.PageStepListener
import app.download.list.TutorialPageChangeListener
import indicator.AnimationMode
import app.analytics3.Analytics
import app.billing.LaunchHelper
import app.billing.Prefs
import app.billing.ScreenUtils
import viewbindings.DownloadHelpBinding
import kotlin.math.min

class DownloadHelpActivity : BaseActivity<DownloadHelpBinding>() {

    @JvmField
    val tutorialImageIds = arrayListOf(
        R.drawable.intoduction_tutorial_image_1,
        R.drawable.intoduction_tutorial_image_2,
        R.drawable.intoduction_tutorial_image_3,
        R.drawable.intoduction_tutorial_image_4
    )

    /**
     * This uses the same fail-fast pattern: id moves ahead of each lookup, so the exception names
     * the first missing view. Several containers are only checked for presence and are not kept in
     * the binding.
     */
    override fun inflateBinding(): DownloadHelpBinding {
        val view = layoutInflater.inflate(2131558433, null, false)
        // 记录当前检查的视图 ID，缺失时用于报错
        var id = 2131362536
        if ((ViewBindings.findChildViewById(view, 2131362536) as ConstraintLayout?) != null) {
            id = 2131362585
            if ((ViewBindings.findChildViewById(view, 2131362585) as ConstraintLayout?) != null) {
                id = 2131362588
                val lottie = ViewBindings.findChildViewById(view, 2131362588) as LottieAnimationView?
                if (lottie != null) {
                    id = 2131362890
                    val indicator = ViewBindings.findChildViewById(view, 2131362890) as RectIndicator?
                    if (indicator != null) {
                        id = 2131363114
                        val ivBack = ViewBindings.findChildViewById(view, 2131363114) as AppCompatImageView?
                        if (ivBack != null) {
                            id = 2131363198
                            val ivNext = ViewBindings.findChildViewById(view, 2131363198) as AppCompatImageView?
                            if (ivNext != null) {
                                id = 2131363209
                                val ivPrev = ViewBindings.findChildViewById(view, 2131363209) as AppCompatImageView?
                                if (ivPrev != null) {
                                    id = 2131363373
                                    if ((ViewBindings.findChildViewById(view, 2131363373) as LinearLayout?) != null) {
                                        id = 2131363375
                                        val llTry = ViewBindings.findChildViewById(view, 2131363375) as LinearLayout?
                                        if (llTry != null) {
                                            val root = view as RelativeLayout
                                            id = 2131363758
                                            if ((ViewBindings.findChildViewById(view, 2131363758) as RelativeLayout?) != null) {
                                                id = 2131363772
                                                val contentLayout = ViewBindings.findChildViewById(view, 2131363772) as RelativeLayout?
                                                if (contentLayout != null) {
                                                    id = 2131364124
                                                    val textView = ViewBindings.findChildViewById(view, 2131364124) as TextView?
                                                    if (textView != null) {
                                                        id = 2131364311
                                                        val childView = ViewBindings.findChildViewById(view, 2131364311) as View?
                                                        if (childView != null) {
                                                            id = 2131364355
                                                            val pager = ViewBindings.findChildViewById(view, 2131364355) as ViewPager2?
                                                            if (pager != null) {
                                                                return DownloadHelpBinding(
                                                                    root, lottie, indicator, ivBack,
                                                                    ivNext, ivPrev, llTry, contentLayout,
                                                                    textView, childView, pager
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
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateCustom(bundle: Bundle?) {
        // This flag is shared with DownloadListActivity, which sets it back to false when a result
        // for request 1991 other than 199 comes in.
        LaunchHelper.pinShortcutFlag = true

        setLightStatusBars(false)
        WindowUtils.setStatusBarColor(this, Color.parseColor("#4D52CC"))

        val helpBinding = binding as DownloadHelpBinding

        // Adapter
        val adapter = HelpAdapter(this)

        helpBinding.pager.adapter = adapter

        // 关联 ViewPager2
        helpBinding.indicator.apply {
            setWithViewPager2(helpBinding.pager)
            setAnimationMode(AnimationMode.SLIDE)
        }

        val requestedWidth = ScreenUtils.dpToPx(360)
        val screenMetrics = ScreenUtils.getScreenMetrics()

        // The width is the smaller of 360 dp in pixels and the screen width. For example, if
        // dpToPx(360) gives 1080 on a 720 px wide screen, the panel gets 720; on a 1440 px screen
        // it stays 1080.
        val targetWidth = min(requestedWidth, screenMetrics.widthPixels)

        helpBinding.contentLayout.layoutParams.apply {
            width = targetWidth
        }

        // The params object was changed in place rather than set again through setLayoutParams, so
        // this explicit request is what makes the new width take effect.
        helpBinding.contentLayout.requestLayout()

        // 返回按钮
        helpBinding.ivBack.setOnClick(HelpClickListener(this, DEFAULT_FLAG))
        // 上一页
        helpBinding.ivPrev.visibility = View.INVISIBLE //第一页不显示左按钮
        // INVISIBLE, unlike GONE, keeps the arrow's space, so the row does not shift when it
        // reappears. Both arrows share PageStepListener, with flag 0 for previous and 1 for next.
        helpBinding.ivPrev.setOnClick(PageStepListener(helpBinding, DEFAULT_FLAG))

        // 下一页
        helpBinding.ivNext.setOnClick(PageStepListener(helpBinding, DEFAULT_FLAG + 1))

        // 试试看按钮功能
        helpBinding.llTry.setOnClick(HelpClickListener(
                this,
                DEFAULT_FLAG + 1
            ))

        helpBinding.pager.registerOnPageChangeCallback(TutorialPageChangeListener(this))

        // A single listener instance, with flag 0, handles the Lottie animation's events.
        val listener = AnimatorCallbackListener(this, DEFAULT_FLAG)

        (binding as DownloadHelpBinding).lottie.addAnimatorListener(listener)

        (binding as DownloadHelpBinding).pager.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutPassListener(
                this,
                DEFAULT_FLAG
            )
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The event is logged on every back press from this screen, before the activity finishes.
        Analytics.logEvent("Kib_tutorial_quit")

        // true is written only when the key has never been stored, so only the first quit sets it.
        // Once DownloadListActivity has reset it to false, contains still returns true here, so
        // the flag is not set again.
        if (!Prefs.contains(TAG)) {
            Prefs.put(true, TAG)
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * The key is public because DownloadListActivity reads and resets the same key. Renaming
         * it here alone breaks the link between the two screens.
         */
        const val TAG = "FkMoLZqYsj"
        private const val DEFAULT_FLAG = 0
    }
}
