package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Shared by the news carousel row (variant 2: its list and bottom line) and the scan result's banner
 * row (variant 1: its image and title). The views a variant does not have are null.
 */
public final class CarouselItemBinding implements ViewBinding {
    public final int variant;
    @NonNull public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final View line;
    public final AppCompatImageView bannerImage;
    public final TextView bannerTitle;

    public CarouselItemBinding(@NonNull ConstraintLayout root, @NonNull View first, @NonNull View second, int variant) {
        this.variant = variant;
        this.root = root;
        if (variant == 2) {
            this.recyclerView = (RecyclerView) first;
            this.line = second;
            this.bannerImage = null;
            this.bannerTitle = null;
        } else {
            this.recyclerView = null;
            this.line = null;
            this.bannerImage = (AppCompatImageView) first;
            this.bannerTitle = (TextView) second;
        }
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** The row's icon and title, under the names the QR result's action list reads (ItemAdapter). */
    public View getIconView() {
        return bannerImage;
    }

    public View getTitleView() {
        return bannerTitle;
    }
}
