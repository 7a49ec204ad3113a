package app.ui.binding;

import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a page of the download tutorial (layout download_help_item): its image.
 * HelpAdapter looks the view up.
 */
public final class DownloadHelpItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final AppCompatImageView imageView;
    /** The image under the name the list's image sizer uses. */
    public final AppCompatImageView ivImageWh;

    public DownloadHelpItemBinding(RelativeLayout rootView, AppCompatImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.ivImageWh = imageView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
