/*
 * Inflates touch_uninstall and holds its FrameLayout root and eight child views across two content
 * pages, with a back icon and an ad slot. The private constructor resolves every child by
 * findViewById as soon as it receives the root, so inflate is the only way to get an instance.
 * getRoot returns the root as a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldevo.web.smart.browser.R;

/**
 * View binding of the uninstall-retention screen (layout touch_uninstall): two pages, a back
 * icon and a native ad slot.
 */
public final class TouchUninstallBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final TextView btnTry;
    @NonNull
    public final TextView tvUninstall;
    @NonNull
    public final ConstraintLayout clContent1;
    @NonNull
    public final TextView btnUninstall1;
    @NonNull
    public final TextView tvCancel1;
    @NonNull
    public final FrameLayout flAd;

    /**
     * Lookups run in the constructor, so all fields are fixed the moment the binding exists. Page
     * one and page two children are resolved from the same root.
     */
    private TouchUninstallBinding(@NonNull FrameLayout root) {
        this.root = root;
        ivBack = root.findViewById(R.id.iv_back);
        clContent = root.findViewById(R.id.cl_content_page1);
        btnTry = root.findViewById(R.id.btn_try);
        tvUninstall = root.findViewById(R.id.tv_uninstall);
        clContent1 = root.findViewById(R.id.cl_content_page2);
        btnUninstall1 = root.findViewById(R.id.btn_uninstall1);
        tvCancel1 = root.findViewById(R.id.tv_cancel1);
        flAd = root.findViewById(R.id.fl_ad);
    }

    @NonNull
    public static TouchUninstallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller places the root. The cast
        // requires the layout's root element to be a FrameLayout.
        return new TouchUninstallBinding((FrameLayout) inflater.inflate(R.layout.touch_uninstall, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
