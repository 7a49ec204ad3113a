package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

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
}
