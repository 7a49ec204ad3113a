package app.callback

import app.history.HistoryActivity

/** The detail screen's opening interstitial closed (kind 14): back then finishes without another ad. */
class InsertCallback(private val activity: HistoryActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.adDismissed = true
    }
}
