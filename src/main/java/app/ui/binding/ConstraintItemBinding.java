package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;

/**
 * A row binding of five child views, whose names depend on the row kind: 1 a YouTube news footer
 * (clYoutube, tvDescription, tvMore, tvTitle, divider), 5 a recommended-site category (count badge, icon,
 * container, title, mark).
 */
public final class ConstraintItemBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final View slot1;
    public final View slot2;
    public final View slot3;
    public final View slot4;
    public final View slot5;
    public final int kind;

    public ConstraintItemBinding(ViewGroup rootView, View slot1, View slot2, View slot3, View slot4, View slot5, int kind) {
        this.rootView = rootView;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.slot5 = slot5;
        this.kind = kind;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public ConstraintLayout getClYoutube() {
        return (ConstraintLayout) slot1;
    }

    public TextView getTvDescription() {
        return (TextView) slot2;
    }

    public TextView getTvMore() {
        return (TextView) slot3;
    }

    public TextView getTvTitle() {
        return (TextView) slot4;
    }

    public FrameLayout getCountBadge() {
        return (FrameLayout) slot1;
    }

    public ShapeableImageView getIcon() {
        return (ShapeableImageView) slot2;
    }

    public LinearLayout getContainer() {
        return (LinearLayout) slot3;
    }

    public TextView getTitle() {
        return (TextView) slot4;
    }

    public TextView getMark() {
        return (TextView) slot5;
    }

    /** The category's initial (mark), under the name its icon's load listener reads. */
    public TextView getTvInitial() {
        return (TextView) slot5;
    }
}
