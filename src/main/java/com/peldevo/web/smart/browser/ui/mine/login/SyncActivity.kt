/*
 * Shows the signed-in account together with the sync, sync-settings, logout and unregister rows.
 * inflateBinding uses the same fail-fast lookup chain as the other screens and also requires two
 * views that it does not keep. onAfterCreate subscribes to sync-status and logout events on
 * LiveEventBus for this activity's lifecycle. If HistorySync holds a job that is not cancelled, it
 * locks the sync row and spins the sync icon. onCreateCustom fills in the name and avatar from
 * SyncManager.enterResponseData and binds five rows to SyncClickHandler instances indexed 0 to 4.
 */
package com.peldevo.web.smart.browser.ui.mine.login

import android.view.View
import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import app.ui.BaseActivity
import app.ui.LoadingDialog
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import databinding.SyncBinding
import app.login.LogoutEvent
import app.analytics3.SyncStatusEvent
import app.ext.setOnClick
import app.login.HistorySync
import app.login.SyncClickHandler
import login.SyncEventObserver
import login.SyncViewModel
import app.sync.SyncManager

class SyncActivity : BaseActivity<SyncBinding>() {

    var presenter: LoadingDialog? = null
    val viewModel by viewModels<SyncViewModel>()

    override fun inflateBinding(): SyncBinding {
        val view = layoutInflater.inflate(2131558459, null, false)
        // Tracks the ID of the current lookup so that the exception at the end names the first
        // missing view.
        var id = 2131363113
        val ivAvatar = ViewBindings.findChildViewById<View>(view, 2131363113) as ShapeableImageView?
        if (ivAvatar != null) {
            id = 2131363114
            val ivBack = ViewBindings.findChildViewById<View>(view, 2131363114) as AppCompatImageView?
            if (ivBack != null) {
                id = 2131363230
                val ivSync = ViewBindings.findChildViewById<View>(view, 2131363230) as AppCompatImageView?
                if (ivSync != null) {
                    id = 2131363329
                    val llLogout = ViewBindings.findChildViewById<View>(view, 2131363329) as LinearLayout?
                    if (llLogout != null) {
                        id = 2131363365
                        val llSync = ViewBindings.findChildViewById<View>(view, 2131363365) as LinearLayout?
                        if (llSync != null) {
                            id = 2131363370
                            val llSyncSetting = ViewBindings.findChildViewById<View>(view, 2131363370) as LinearLayout?
                            if (llSyncSetting != null) {
                                id = 2131363373
                                // This view must exist for inflation to succeed, but it is not
                                // passed to SyncBinding.
                                if ((ViewBindings.findChildViewById<View>(view, 2131363373) as LinearLayout?) != null) {
                                    id = 2131363377
                                    val llUnregister = ViewBindings.findChildViewById<View>(view, 2131363377) as LinearLayout?
                                    if (llUnregister != null) {
                                        // A layout whose root is not a LinearLayout fails here
                                        // with a ClassCastException before the remaining lookups.
                                        val root = view as LinearLayout
                                        id = 2131364256
                                        // Like the title row above, this text view is only checked
                                        // for presence.
                                        if ((ViewBindings.findChildViewById<View>(view, 2131364256) as TextView?) != null) {
                                            id = 2131364275
                                            val tvUserName = ViewBindings.findChildViewById<View>(view, 2131364275) as TextView?
                                            if (tvUserName != null) {
                                                return SyncBinding(
                                                    root, ivAvatar, ivBack, ivSync, llLogout, llSync,
                                                    llSyncSetting, llUnregister, tvUserName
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
        // Reached only when a lookup returned null, and id still holds that view's ID at this
        // point.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAfterCreate() {
        // Observer index 0 handles SyncStatusEvent and index 1 handles LogoutEvent; both are tied
        // to this activity's lifecycle.
        LiveEventBus.get<Any?>(SyncStatusEvent::class.java.name)
            .observe(this, SyncEventObserver(this, 0))
        LiveEventBus.get<Any?>(LogoutEvent::class.java.name)
            .observe(this, SyncEventObserver(this, 1))
        // A null job leaves the row enabled and the icon still. A job that is not cancelled is
        // treated as a sync in progress, so the row is locked while the icon turns.
        val job = HistorySync.syncJob
        job?.let {
            if (!it.isCancelled) {
                (binding as SyncBinding).llSync.isEnabled = false //用于禁止重复点击
                // The icon turns from 0 to 359 degrees around its own centre, taking 1000 ms per
                // sweep and repeating without end. Nothing in this class stops it.
                val rotateAnimation = RotateAnimation(
                    0.0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,//旋转中心点设置为控件的中心点
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                rotateAnimation.duration = 1000
                rotateAnimation.repeatCount = Animation.INFINITE
                (binding as SyncBinding).ivSync.startAnimation(rotateAnimation)

            }
        }
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        // When enterResponseData is null, the name and avatar keep their layout defaults.
        SyncManager.enterResponseData?.apply {
            // Either marker, an id of -1 or a userType of 0, selects the default name string and
            // avatar drawable instead of the third-party account details.
            if (id == -1L || userType == 0) {
                (binding as SyncBinding).tvUserName.setText(2131886134)
                (binding as SyncBinding).ivAvatar.setImageResource(2131231957)
            } else {
                (binding as SyncBinding).tvUserName.text = thirdAccountName
                // A null photo leaves the avatar untouched, and an empty string falls back to the
                // default drawable. Any other value is loaded by Glide, which ties the request to
                // the image view.
                thirdAccountPhoto?.let {
                    if (it.isEmpty()) {
                        (binding as SyncBinding).ivAvatar.setImageResource(2131231957)
                    } else {
                        // Glide is keyed on the image view itself, so the load follows that view's
                        // lifecycle rather than the activity's.
                        Glide.with((binding as SyncBinding).ivAvatar).load(it).into((binding as SyncBinding).ivAvatar)
                    }
                }
            }
        }

        (binding as SyncBinding).llSync.setOnClick(SyncClickHandler(this, 0))
        (binding as SyncBinding).ivBack.setOnClick(SyncClickHandler(this, 1))
        (binding as SyncBinding).llSyncSetting.setOnClick(SyncClickHandler(this, 2))
        (binding as SyncBinding).llLogout.setOnClick(SyncClickHandler(this, 3))
        (binding as SyncBinding).llUnregister.setOnClick(SyncClickHandler(this, 4))
    }
}
