package app.browser.menu

import androidx.fragment.app.FragmentActivity

/** Starts the chosen downloads and closes the dialog (the companion's showCopyrightAndClose), called on the dialog. */
suspend fun DetectDialog.showCopyrightAndClose(activity: FragmentActivity) = DetectDialog.showCopyrightAndClose(this, activity)

/** The companion's refreshVideoList, called on the dialog. */
fun DetectDialog.refreshVideoList() = DetectDialog.refreshVideoList(this)
