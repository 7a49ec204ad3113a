package initializers

import android.app.Activity

/**
 * A screen's switch that is read once (the news page's hidden home button, kind 9). No part of the program
 * turns it on, so it reads off; the page's own extras still hide the button.
 */
class ActivityFlagInitializer(val activity: Activity, val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = false
}
