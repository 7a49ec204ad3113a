package app.utils

import androidx.fragment.app.FragmentActivity
import app.billing.DefaultBrowserHelper

/** The default-browser guide, as the debug screen opens it. */
object DefaultBrowserManagerWrapper {
    fun showDefaultBrowserDialog(activity: FragmentActivity) {
        DefaultBrowserHelper.showGuide(activity, activity.supportFragmentManager)
    }
}
