package L4;

import android.view.View;

import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy;

import java.util.List;

/** The Facebook SDK's suggested-event view walk: the clickable views under a root (a) and a view's text (d). */
public final class c_2 {
    private c_2() {
    }

    public static List<View> a(View root) {
        return SuggestedEventViewHierarchy.getAllClickableViews(root);
    }

    public static String d(View view) {
        return SuggestedEventViewHierarchy.getTextOfViewRecursively(view);
    }
}
