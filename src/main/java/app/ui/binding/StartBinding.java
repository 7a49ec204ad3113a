package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the start screen (layout activity_start): the logo, the title, the percent text
 * and the progress bar. StartActivity looks the views up itself.
 */
public final class StartBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView logo;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public StartBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView logo,
            @NonNull ProgressBar progressbar, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.root = root;
        this.logo = logo;
        this.progressbar = progressbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
