package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * The card at the top of the news list (the today-in-history entry; the list's ad container): picture, time, text, the view-more label and the line under them.
 */
public final class ItemBinding2 implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final ShapeableImageView ivPic;
    @NonNull public final TextView tvTime;
    @NonNull public final TextView tvContent;
    @NonNull public final TextView tvMore;
    @NonNull public final View line;

    public ItemBinding2(@NonNull LinearLayout root, @NonNull ShapeableImageView ivPic, @NonNull TextView tvTime,
            @NonNull TextView tvContent, @NonNull TextView tvMore, @NonNull View line) {
        this.root = root;
        this.ivPic = ivPic;
        this.tvTime = tvTime;
        this.tvContent = tvContent;
        this.tvMore = tvMore;
        this.line = line;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
