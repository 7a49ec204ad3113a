package L4

import android.app.Activity
import java.lang.ref.WeakReference

/** The Facebook SDK's suggested-event view observer of an activity (n: the activity, weakly held). */
class e_2(activity: Activity) {
    @JvmField
    val n = WeakReference(activity)
}
