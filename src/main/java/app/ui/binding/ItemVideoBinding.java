package app.ui.binding;

import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of a video row (layout item_video): thumbnail, size, duration, link and title.
 * VideoItemViewHolder looks the views up.
 */
public final class ItemVideoBinding implements ViewBinding {
    private final CardView rootView;
    public final ShapeableImageView thumb;
    public final TextView size;
    public final TextView duration;
    public final TextView tvUrl;
    public final TextView title;

    public ItemVideoBinding(CardView rootView, ShapeableImageView thumb, TextView size, TextView duration, TextView tvUrl, TextView title) {
        this.rootView = rootView;
        this.thumb = thumb;
        this.size = size;
        this.duration = duration;
        this.tvUrl = tvUrl;
        this.title = title;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
