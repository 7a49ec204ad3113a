package app.browser.menu

import androidx.fragment.app.FragmentActivity

/**
 * This only passes the activity on to showCopyrightAndClose.
 */
suspend fun DetectDialog.LoadVideoInfoContinuation(activity: FragmentActivity) {
    this.showCopyrightAndClose(activity)
}
