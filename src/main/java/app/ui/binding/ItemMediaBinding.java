/*
 * Binds a row of the player's track list: thumbnail, a view marking the track now playing, title
 * and duration. It has a public constructor and no bind method; inflate both creates the layout
 * and finds the four children. getRoot returns the root as given, typed as plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * A media row of the player's list: thumbnail, the playing marker, title and duration.
 */
public final class ItemMediaBinding implements ViewBinding {
    @NonNull public final View root;
    @NonNull public final AppCompatImageView ivIcon;
    @NonNull public final View lotPlaying;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvDuration;

    public ItemMediaBinding(@NonNull View root, @NonNull AppCompatImageView ivIcon, @NonNull View lotPlaying,
            @NonNull TextView tvTitle, @NonNull TextView tvDuration) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.lotPlaying = lotPlaying;
        this.tvTitle = tvTitle;
        this.tvDuration = tvDuration;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates the player list's row (layout item_media_track). */
    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added to parent only when asked, so root is always the
        // row rather than parent.
        View root = inflater.inflate(R.layout.item_media_track, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Nested checks: each lookup runs only if the one before succeeded, and id is updated
        // before each, so falling out of the nest leaves id at the first missing view; a found
        // icon with a missing lot_track_playing throws naming that resource.
        int id = R.id.iv_track_icon;
        AppCompatImageView ivIcon = ViewBindings.findChildViewById(root, id);
        if (ivIcon != null) {
            id = R.id.lot_track_playing;
            View lotPlaying = ViewBindings.findChildViewById(root, id);
            if (lotPlaying != null) {
                id = R.id.tv_track_title;
                TextView tvTitle = ViewBindings.findChildViewById(root, id);
                if (tvTitle != null) {
                    id = R.id.tv_track_duration;
                    TextView tvDuration = ViewBindings.findChildViewById(root, id);
                    if (tvDuration != null) {
                        return new ItemMediaBinding(root, ivIcon, lotPlaying, tvTitle, tvDuration);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
