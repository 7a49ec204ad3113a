/*
 * Holds the result page's root and six views in public final fields marked @NonNull; the
 * constructor stores what it is given and does not check that promise.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the result page shared by the cleaner and the boost (BaseCleanActivity).
 */
public final class ActivityGarbageEndBinding implements ViewBinding {
    /**
     * The root is public here as well as returned by getRoot, unlike the private roots of the
     * other bindings.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView btnHotNext;

    /**
     * Five of the six views are TextViews, so iconImage is the only argument whose position the
     * compiler checks.
     */
    public ActivityGarbageEndBinding(@NonNull LinearLayout root, @NonNull TextView titleText, @NonNull ImageView iconImage,
            @NonNull TextView countText, @NonNull TextView subtitleText, @NonNull TextView actionText, @NonNull TextView btnHotNext) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.countText = countText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.btnHotNext = btnHotNext;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
