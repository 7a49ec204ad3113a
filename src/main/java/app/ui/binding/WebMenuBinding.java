package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldevo.web.smart.browser.R;

/**
 * View binding for layout web_menu: the long-press menu's thumbnail of the pressed image.
 */
public final class WebMenuBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivThumbnail;

    public WebMenuBinding(@NonNull LinearLayout root, @NonNull ImageView ivThumbnail) {
        this.root = root;
        this.ivThumbnail = ivThumbnail;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates the layout without attaching it; parent only gives the layout params. */
    @NonNull
    public static WebMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.web_menu, parent, false);
        ImageView ivThumbnail = ViewBindings.findChildViewById(root, R.id.iv_thumbnail);
        if (ivThumbnail == null) {
            throw new NullPointerException("Missing required view in layout web_menu");
        }
        return new WebMenuBinding((LinearLayout) root, ivThumbnail);
    }
}
