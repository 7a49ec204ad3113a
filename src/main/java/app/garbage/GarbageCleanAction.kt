package app.garbage

import android.content.Intent
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageNextActivity

/** The cleaner's "clean all" button: the cleaning step deletes the selected items, and the scan screen closes. */
class GarbageCleanAction(private val activity: GarbageActivity) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        activity.startActivity(Intent(activity, GarbageNextActivity::class.java))
        activity.finish()
        return Unit
    }
}
