package app.player

import android.view.View
import com.peldevo.web.smart.browser.file.PermissionMaskActivity

/** Clicks of the all-files-access hint: its button (kind 0) and the dimmed area around it (kind 1) both close it. */
class MaskClickListener(private val activity: PermissionMaskActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }
}
