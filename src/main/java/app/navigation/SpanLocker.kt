package app.navigation

import android.app.Activity
import android.content.Intent
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity
import entry.EntrySource

/** Opens the cleaner, telling it where it was entered from. */
object SpanLocker {

    @JvmStatic
    fun open(activity: Activity, source: EntrySource) {
        activity.startActivity(Intent(activity, GarbageActivity::class.java).putExtra("ex_key_from", source.name))
    }
}
