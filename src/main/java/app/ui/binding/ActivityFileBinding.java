package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the storage screen (layout activity_file): the close button and the container of
 * StorageFragment. FileActivity.inflateBinding looks the views up.
 */
public final class ActivityFileBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout contentContainer;
    public final AppCompatImageView ivClose;

    public ActivityFileBinding(LinearLayout rootView, FrameLayout contentContainer, AppCompatImageView ivClose) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.ivClose = ivClose;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
