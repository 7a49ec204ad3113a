package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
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

    /** The storage page's all-files-access prompt row (layout kind 4): its root and confirm button. */
    private LinearLayout promptRoot;
    public LinearLayout confirmLayout;

    public DownloadHelpItemBinding(LinearLayout root, LinearLayout confirmLayout, int kind) {
        this.rootView = null;
        this.imageView = null;
        this.ivImageWh = null;
        this.promptRoot = root;
        this.confirmLayout = confirmLayout;
    }

    @Override
    public View getRoot() {
        return rootView != null ? rootView : promptRoot;
    }
}
