package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of a short video card in the user's video list (layout item_like): cover, title and
 * the like button with its count. VideoAdapter looks the views up.
 */
public final class ItemLikeBinding implements ViewBinding {
    private final CardView rootView;
    public final AppCompatImageView ivCover;
    public final View ivLike;
    public final LinearLayout llLike;
    public final LottieAnimationView lottieLike;
    public final TextView tvLikeCount;
    public final AppCompatTextView tvTitle;

    public ItemLikeBinding(CardView rootView, AppCompatImageView ivCover, View ivLike, LinearLayout llLike, LottieAnimationView lottieLike, TextView tvLikeCount, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivLike = ivLike;
        this.llLike = llLike;
        this.lottieLike = lottieLike;
        this.tvLikeCount = tvLikeCount;
        this.tvTitle = tvTitle;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
