/*
 * Shows a full-screen progress layout for content handed to the app, and can pass that content on
 * to the main screen. The view binding is built by hand from one layout. Two lifecycle hooks each
 * start a coroutine tied to the activity's lifecycle. The companion's forwardToMain copies the
 * incoming intent's action, type and text extra into a new intent for MainActivity.
 */
package com.peldevo.web.smart.browser.ui.start

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ConstraintProgressBinding
import androidx.viewbinding.ViewBindings
import app.callbacks.runLifecycleCheck
import app.callbacks.runOpenSharingProgress
import com.peldevo.web.smart.browser.ui.main.MainActivity
import display.WindowUtils
import kotlinx.coroutines.launch
import app.ui.BaseActivity

class OpenSharingActivity : BaseActivity<ConstraintProgressBinding>() {
    override fun inflateBinding(): ConstraintProgressBinding {
        // The layout is inflated without a parent, and its root must be the ConstraintLayout that
        // becomes the binding root.
        val view: View = layoutInflater.inflate(2131558448, null, false)
        // Id of the child view that is checked next; reported when it is missing
        var missingId: Int = 2131363243
        // Children are checked in a fixed order, and missingId always holds the id being checked,
        // so the exception names the first child that is absent.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363243) != null) {
            val layout: ConstraintLayout = view as ConstraintLayout
            missingId = 2131363714
            val progressBar: ProgressBar? = ViewBindings.findChildViewById<ProgressBar>(view, 2131363714)
            if (progressBar != null) {
                missingId = 2131364153
                // The text view only has to exist; it is not kept in the binding.
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364153) != null) {
                    return ConstraintProgressBinding(layout, progressBar)
                }
            }
        }
        val resourceName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAfterCreate() {
        // The coroutine is cancelled along with the lifecycle scope when the activity is
        // destroyed.
        lifecycleScope.launch { runLifecycleCheck(this@OpenSharingActivity) }
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        WindowUtils.setStatusBarColor(this, 0)
        // This starts alongside the coroutine from onAfterCreate, and nothing here sets the order
        // between the two.
        lifecycleScope.launch { runOpenSharingProgress(this@OpenSharingActivity) }
    }

    internal companion object {
        @JvmStatic
        fun forwardToMain(activity: OpenSharingActivity) {
            // Only the action, the type and the plain-text extra are carried over; the original
            // intent's data URI, other extras and flags are not.
            val mainIntent: android.content.Intent = Intent(activity as android.content.Context,
                MainActivity::class.java as Class<*>)
            mainIntent.action = activity.getIntent().getAction()
            mainIntent.type = activity.getIntent().getType()
            // If the incoming intent has no text extra, getStringExtra returns null and null is
            // stored under the same key.
            mainIntent.putExtra("android.intent.extra.TEXT",
                activity.getIntent().getStringExtra("android.intent.extra.TEXT"))
            activity.startActivity(mainIntent)
        }
    }
}
