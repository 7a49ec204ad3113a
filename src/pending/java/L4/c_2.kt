package L4

import android.view.View
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy

/** The Facebook SDK's suggested-event view walk: the clickable views under a root (a) and a view's text (d). */
object c_2 {
    @JvmStatic
    fun a(root: View): List<View> = SuggestedEventViewHierarchy.getAllClickableViews(root)

    @JvmStatic
    fun d(view: View): String = SuggestedEventViewHierarchy.getTextOfViewRecursively(view)
}
