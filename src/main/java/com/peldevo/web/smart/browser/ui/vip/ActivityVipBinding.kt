/*
 * Binding for layout/activity_vip that is written by hand. inflate creates the root without a
 * parent, and the constructor looks up every field by id at once.
 */
package com.peldevo.web.smart.browser.ui.vip

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.peldevo.web.smart.browser.R

/** The views of layout/activity_vip that the VIP page binds. */
class ActivityVipBinding(private val root: View) : ViewBinding {
    /**
     * requireViewById throws when an id is missing, so a layout lacking any of these views fails
     * at construction rather than on first use.
     */
    val ivBack: View = root.requireViewById(R.id.ivBack)
    val tvRestore: TextView = root.requireViewById(R.id.tvRestore)
    val clProductList: LinearLayout = root.requireViewById(R.id.clProductList)
    val clPlan1: LinearLayout = root.requireViewById(R.id.clPlan1)
    val clPlan2: LinearLayout = root.requireViewById(R.id.clPlan2)
    val clPlan3: LinearLayout = root.requireViewById(R.id.clPlan3)
    /**
     * Plan n, price n, desc n and discount n belong to one card; VipActivity puts them in lists
     * and indexes them 0 to 2 in this order.
     */
    val tvPrice1: GradientTextView = root.requireViewById(R.id.tvPrice1)
    val tvPrice2: GradientTextView = root.requireViewById(R.id.tvPrice2)
    val tvPrice3: GradientTextView = root.requireViewById(R.id.tvPrice3)
    val tvDesc1: TextView = root.requireViewById(R.id.tvDesc1)
    val tvDesc2: TextView = root.requireViewById(R.id.tvDesc2)
    val tvDesc3: TextView = root.requireViewById(R.id.tvDesc3)
    val tvDiscount1: TextView = root.requireViewById(R.id.tvDiscount1)
    val tvDiscount2: TextView = root.requireViewById(R.id.tvDiscount2)
    val tvDiscount3: TextView = root.requireViewById(R.id.tvDiscount3)
    /**
     * The buy bar, which showPlanList hides along with llFail.
     */
    val llBom: LinearLayout = root.requireViewById(R.id.llBom)
    val tvContinue: TextView = root.requireViewById(R.id.tvContinue)
    val tvTip: TextView = root.requireViewById(R.id.tvTip)
    val tvManage: TextView = root.requireViewById(R.id.tvManage)
    val llFail: LinearLayout = root.requireViewById(R.id.llFail)
    val tvRetry: TextView = root.requireViewById(R.id.tvRetry)
    /**
     * The loading spinner that VipActivity shows while plans load and hides afterwards.
     */
    val progress: ProgressBar = root.requireViewById(R.id.progress)

    override fun getRoot(): View = root

    companion object {
        /**
         * Passing a null parent with attach false means the XML root's layout params are not
         * resolved against any parent here.
         */
        fun inflate(inflater: LayoutInflater): ActivityVipBinding =
            ActivityVipBinding(inflater.inflate(R.layout.activity_vip, null, false))
    }
}
