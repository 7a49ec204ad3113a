package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of a day header in the download list (layout item_download_header): the divider
 * above it and the date. DownloadListAdapter looks the views up.
 */
public final class ItemSelectBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View divider;
    public final TextView tvTitle;

    public ItemSelectBinding(LinearLayout rootView, View divider, TextView tvTitle) {
        this.rootView = rootView;
        this.divider = divider;
        this.tvTitle = tvTitle;
    }

    public static ItemSelectBinding bind(View view) {
        return new ItemSelectBinding((LinearLayout) view, ViewBindings.findChildViewById(view, 2131362701),
                (TextView) ViewBindings.findChildViewById(view, 2131364256));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
