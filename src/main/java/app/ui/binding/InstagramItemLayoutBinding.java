package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of a recommended Instagram post; RecommendAdapter looks its views up.
 */
public final class InstagramItemLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout flImage;
    public final ShapeableImageView image;
    public final TextView title;
    public final TextView footer;
    /** The title, the fallback shown when the group picture fails, under the name the picture's load listener reads. */
    public final TextView tvInitial;

    public InstagramItemLayoutBinding(LinearLayout rootView, FrameLayout flImage, ShapeableImageView image, TextView title, TextView footer) {
        this.rootView = rootView;
        this.flImage = flImage;
        this.image = image;
        this.title = title;
        this.footer = footer;
        this.tvInitial = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** The post's text over the image, shown when the image does not load. */
    public TextView getTvInitial() {
        return title;
    }
}
