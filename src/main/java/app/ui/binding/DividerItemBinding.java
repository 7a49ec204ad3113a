package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;

/**
 * A news row binding of seven child views: of kind 1 an image news row (ivImageWh, ivImage, ivPic, ivType,
 * tvSource, tvTitle, tvTime), of kind 0 a divider row whose last two views are the lines vLine and vLine1.
 */
public final class DividerItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View slot1;
    public final View slot2;
    public final View slot3;
    public final View slot4;
    public final View slot5;
    public final View slot6;
    public final View slot7;
    public final int kind;

    public DividerItemBinding(ConstraintLayout rootView, View slot1, View slot2, View slot3, View slot4, View slot5, View slot6, View slot7, int kind) {
        this.rootView = rootView;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.slot5 = slot5;
        this.slot6 = slot6;
        this.slot7 = slot7;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public AppCompatImageView getIvImageWh() {
        return (AppCompatImageView) slot1;
    }

    public ShapeableImageView getIvImage() {
        return (ShapeableImageView) slot2;
    }

    public ShapeableImageView getIvPic() {
        return (ShapeableImageView) slot3;
    }

    public AppCompatImageView getIvType() {
        return (AppCompatImageView) slot4;
    }

    public TextView getTvSource() {
        return (TextView) slot5;
    }

    public TextView getTvTitle() {
        return (TextView) slot6;
    }

    public TextView getTvTime() {
        return (TextView) slot7;
    }

    public View getVLine() {
        return slot6;
    }

    public View getVLine1() {
        return slot7;
    }

    /** Kind 0, the native ad row: the frame the ad is shown in. */
    public ConstraintLayout getAdContainer() {
        return (ConstraintLayout) slot1;
    }
}
