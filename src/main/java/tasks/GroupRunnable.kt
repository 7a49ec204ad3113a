package tasks

import android.app.Activity
import android.view.ViewGroup

/** Run before the tab list's first draw: the enter transition that the switch-tab screen postponed starts. */
class GroupRunnable(private val kind: Int, private val group: ViewGroup, private val activity: Activity) : Runnable {
    override fun run() {
        activity.startPostponedEnterTransition()
    }
}
