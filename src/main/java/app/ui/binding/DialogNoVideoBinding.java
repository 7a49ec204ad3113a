package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldevo.web.smart.browser.R;

/**
 * View binding for layout dialog_no_video: the notice that the page has no video, and the link to the download help.
 */
public final class DialogNoVideoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvDownloadHelp;

    public DialogNoVideoBinding(@NonNull LinearLayout root, @NonNull TextView tvDownloadHelp) {
        this.root = root;
        this.tvDownloadHelp = tvDownloadHelp;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates the layout without attaching it; parent only gives the layout params. */
    @NonNull
    public static DialogNoVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.dialog_no_video, parent, false);
        TextView tvDownloadHelp = ViewBindings.findChildViewById(root, R.id.tv_download_help);
        if (tvDownloadHelp == null) {
            throw new NullPointerException("Missing required view in layout dialog_no_video");
        }
        return new DialogNoVideoBinding((LinearLayout) root, tvDownloadHelp);
    }
}
