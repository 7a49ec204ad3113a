/*
 * Shows a scrolling screen of fourteen text views, each of which starts a test action when tapped.
 * inflateBinding builds the binding by hand from the inflated layout. onCreateCustom then reads
 * that binding and wires thirteen views to a NotiTestClickListener, each with its own integer code
 * from 0 to 12, and the last view to a MultiActionLambda.
 */
package com.peldevo.web.smart.browser.notify

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

import app.ui.binding.ActivityNotiTestBinding

import app.notify.NotiTestClickListener

import app.player.ui.MultiActionLambda

import androidx.viewbinding.ViewBindings

import app.ui.BaseActivity

import app.ext.setOnClick

class NotiTestActivity : BaseActivity<ActivityNotiTestBinding>() {

    /**
     * It is read into tvNoti11's label only in onCreateCustom. Because it is a public var, other
     * code can change it, but this class never updates the label afterwards.
     */
    var delayThreeSeconds = false;

    override fun inflateBinding(): ActivityNotiTestBinding {
        // The layout is inflated without a parent, so its root becomes the binding root. The
        // ScrollView cast below fails if the layout root is any other view type.
        val view = layoutInflater.inflate(2131558451, null, false)
        // Every TextView is required; a missing one fails with its resource name
        fun requireText(id: Int): TextView =
            ViewBindings.findChildViewById<TextView>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The arguments are positional, so their order must match the binding constructor's
        // parameters. Swapping two IDs would attach the wrong views without any error.
        return ActivityNotiTestBinding(
            view as ScrollView,
            requireText(2131364171),
            requireText(2131364172),
            requireText(2131364173),
            requireText(2131364174),
            requireText(2131364175),
            requireText(2131364176),
            requireText(2131364177),
            requireText(2131364178),
            requireText(2131364179),
            requireText(2131364180),
            requireText(2131364181),
            requireText(2131364182),
            requireText(2131364183),
            requireText(2131364184)
        );
    }

    /**
     * This is left empty, and all view setup happens in onCreateCustom.
     */
    override fun onAfterCreate() {

    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        // tvNoti11 shows the current delayThreeSeconds value, and its listener gets code 0. The
        // other codes do not follow view order: for example, tvNoti1 gets 8 and tvNoti6 gets 1.
        binding.tvNoti11.text = "是否延迟3秒弹:${delayThreeSeconds}"
        binding.tvNoti11.setOnClick(NotiTestClickListener(this, 0))
        binding.tvNoti1.setOnClick(NotiTestClickListener(this, 8))
        binding.tvNoti2.setOnClick(NotiTestClickListener(this, 9))
        binding.tvNoti3.setOnClick(NotiTestClickListener(this, 10))
        binding.tvNoti4.setOnClick(NotiTestClickListener(this, 11))
        binding.tvNoti5.setOnClick(NotiTestClickListener(this, 12))
        binding.tvNoti6.setOnClick(NotiTestClickListener(this, 1))

        binding.tvNoti7.setOnClick(NotiTestClickListener(this, 2))
        binding.tvNoti10.setOnClick(NotiTestClickListener(this, 3))
        binding.tvNoti12.setOnClick(NotiTestClickListener(this, 4))
        binding.tvNoti9.setOnClick(NotiTestClickListener(this, 5))
        binding.tvNoti8.setOnClick(NotiTestClickListener(this, 6))
        binding.tvNoti13.setOnClick(NotiTestClickListener(this, 7))

        // tvNoti14 does not use NotiTestClickListener. It invokes a MultiActionLambda built with
        // code 16 on the clicked view.
        binding.tvNoti14.setOnClick { MultiActionLambda(16).invoke(it) }
    }
}
