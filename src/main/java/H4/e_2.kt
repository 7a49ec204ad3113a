package H4

import android.app.Activity
import android.view.View
import com.facebook.appevents.internal.AppEventUtility

/** The Facebook SDK's root view lookup (v: AppEventUtility.getRootView); DispatchTask kind 19. */
object e_2 {
    @JvmStatic
    fun v(activity: Activity?): View? = AppEventUtility.getRootView(activity)
}
