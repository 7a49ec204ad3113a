/*
 * Inflates or binds the photo viewer and holds its pager and three buttons. bind looks the four
 * views up below the root one after another, and each lookup runs only once the previous one
 * succeeded. The private constructor then stores them, with the root cast to FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.peldevo.web.smart.browser.R;

/** View binding of the photo viewer (layout photo_open): the pager and the back, delete and share buttons. */
public final class PhotoOpenBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ViewPager2 viewPager;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivDelete;
    public final AppCompatImageView ivShare;

    private PhotoOpenBinding(FrameLayout rootView, ViewPager2 viewPager, AppCompatImageView ivBack,
            AppCompatImageView ivDelete, AppCompatImageView ivShare) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.ivShare = ivShare;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PhotoOpenBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root gets layout params only when a container adds it.
        return bind(inflater.inflate(R.layout.photo_open, null, false));
    }

    public static PhotoOpenBinding bind(View rootView) {
        // id is rewritten before each lookup, so when the chain stops it names the missing view.
        // For example, with the pager and back button found but no iv_delete, the message names
        // iv_delete.
        int id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager != null) {
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack != null) {
                id = R.id.iv_delete;
                AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
                if (ivDelete != null) {
                    id = R.id.iv_share;
                    AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
                    if (ivShare != null) {
                        return new PhotoOpenBinding((FrameLayout) rootView, viewPager, ivBack, ivDelete, ivShare);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; when all four views are found, the method
        // returns before this line.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
