package L4

import com.facebook.appevents.suggestedevents.ViewOnClickListener

/** The Facebook SDK's suggested-event click listener; x is its companion. */
object f_2 {
    @JvmField
    val x = ViewOnClickListener.Companion
}
