package app.ui.binding;

import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of a media source card in the shorts feed (layout item_media_source): cover, source
 * icon, title and author. MediaSourceHolder looks the views up.
 */
public final class ItemMediaSourceBinding implements ViewBinding {
    private final CardView rootView;
    public final AppCompatImageView ivCover;
    public final ShapeableImageView ivMediaSource;
    public final TextView tvTitle;
    public final TextView tvAuthor;

    public ItemMediaSourceBinding(CardView rootView, AppCompatImageView ivCover, ShapeableImageView ivMediaSource, TextView tvTitle, TextView tvAuthor) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivMediaSource = ivMediaSource;
        this.tvTitle = tvTitle;
        this.tvAuthor = tvAuthor;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
