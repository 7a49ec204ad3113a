package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of a recommended website row; RecommendAdapter looks its views up.
 */
public final class AdItemLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout flIcon;
    public final AppCompatImageView icon;
    public final ShapeableImageView image;
    public final LinearLayout container;
    public final TextView title;
    public final TextView initial;
    /** The initial under the name the site icon's load listener reads. */
    public final TextView tvInitial;

    public AdItemLayoutBinding(LinearLayout rootView, FrameLayout flIcon, AppCompatImageView icon, ShapeableImageView image, LinearLayout container, TextView title, TextView initial) {
        this.rootView = rootView;
        this.flIcon = flIcon;
        this.icon = icon;
        this.image = image;
        this.container = container;
        this.title = title;
        this.initial = initial;
        this.tvInitial = initial;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** The site's initial letter, shown when its image does not load. */
    public TextView getTvInitial() {
        return initial;
    }
}
