package app.adapters

import android.view.View

/** A native ad's close in a row (kind 14): the ad container hides. */
class ViewActionCallback(private val view: View, private val kind: Int) : () -> Unit {
    override fun invoke() {
        view.visibility = View.GONE
    }
}
