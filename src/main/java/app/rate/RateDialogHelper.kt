package app.rate

import androidx.fragment.app.FragmentActivity
import app.settings.ScoreDialog

/** The rating dialog (ScoreDialog), as the debug screen shows it. */
object RateDialogHelper {
    fun testShow(activity: FragmentActivity) = showScore(activity)

    fun showScore(activity: FragmentActivity) {
        ScoreDialog().showSafely(activity.supportFragmentManager)
    }
}
