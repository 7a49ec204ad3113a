package z4

import android.view.View
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils

/** The Facebook SDK's check for views holding sensitive user data (b). */
object f_2 {
    @JvmStatic
    fun b(view: View): Boolean = SensitiveUserDataUtils.isSensitiveUserData(view)
}
