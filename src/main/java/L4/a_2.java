package L4;

import android.view.View;

import com.facebook.appevents.suggestedevents.ViewOnClickListener;

/** The Facebook SDK's suggested-event click listener attached to a clickable view (b). */
public final class a_2 {
    private a_2() {
    }

    public static void b(View view, View rootView, String activityName) {
        ViewOnClickListener.Companion.attachListener$facebook_core_release(view, rootView, activityName);
    }
}
