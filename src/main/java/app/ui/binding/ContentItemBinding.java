/*
 * Holds the root and nine child views of a text news row, and hands each one out through a getter
 * that casts its slot to the expected type on every call. The constructor takes views the caller
 * has already found, so the caller decides which view goes in which slot. A view of the wrong type
 * shows up only as a ClassCastException when its getter runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;

/**
 * A text news row: images (ivImageWh, ivMediaIcon, ivPic, ivType), content, media name, time, title and line.
 */
public final class ContentItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View slot1;
    public final View slot2;
    public final View slot3;
    public final View slot4;
    public final View slot5;
    public final View slot6;
    public final View slot7;
    public final View slot8;
    public final View slot9;
    /**
     * Always 0, because the constructor takes no kind argument.
     */
    public final int kind;

    public ContentItemBinding(LinearLayout rootView, View slot1, View slot2, View slot3, View slot4, View slot5, View slot6, View slot7, View slot8, View slot9) {
        this.rootView = rootView;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.slot5 = slot5;
        this.slot6 = slot6;
        this.slot7 = slot7;
        this.slot8 = slot8;
        this.slot9 = slot9;
        this.kind = 0;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public AppCompatImageView getIvImageWh() {
        return (AppCompatImageView) slot1;
    }

    public ShapeableImageView getIvMediaIcon() {
        return (ShapeableImageView) slot2;
    }

    public ShapeableImageView getIvPic() {
        return (ShapeableImageView) slot3;
    }

    public AppCompatImageView getIvType() {
        return (AppCompatImageView) slot4;
    }

    public TextView getTvContent() {
        return (TextView) slot5;
    }

    public TextView getTvMediaName() {
        return (TextView) slot6;
    }

    public TextView getTvTime() {
        return (TextView) slot7;
    }

    public TextView getTvTitle() {
        return (TextView) slot8;
    }

    /**
     * Returns the view uncast, as a plain View, so a view of any type may fill slot9 without this
     * getter throwing.
     */
    public View getLine() {
        return slot9;
    }
}
