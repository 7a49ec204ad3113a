package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * The native ad card of the news list: picture, time, text, label and the ad mark.
 */
public final class ItemBinding2 implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final ShapeableImageView ivPic;
    @NonNull public final TextView tvTime;
    @NonNull public final TextView tvContent;
    @NonNull public final TextView tvLabel;
    @NonNull public final View adLabel;

    public ItemBinding2(@NonNull LinearLayout root, @NonNull ShapeableImageView ivPic, @NonNull TextView tvTime,
            @NonNull TextView tvContent, @NonNull TextView tvLabel, @NonNull View adLabel) {
        this.root = root;
        this.ivPic = ivPic;
        this.tvTime = tvTime;
        this.tvContent = tvContent;
        this.tvLabel = tvLabel;
        this.adLabel = adLabel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
