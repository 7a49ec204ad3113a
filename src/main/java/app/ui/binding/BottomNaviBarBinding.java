/*
 * Holds the bottom bar's root and six child views exactly as the caller passes them. There is no
 * inflate or bind, so the caller finds the views and answers for their being present.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of bottom_navi_bar, the web page's bottom bar; BottomNaviBar looks its views up.
 */
public final class BottomNaviBarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView ivGoBack;
    public final AppCompatImageView ivGoForward;
    public final AppCompatImageView ivGoHome;
    public final AppCompatImageView ivTool;
    public final LinearLayout llTabSwitcher;
    public final TextView tvTabCount;

    /**
     * Four of the parameters share the type AppCompatImageView, so passing them out of order still
     * compiles and quietly binds the wrong buttons.
     */
    public BottomNaviBarBinding(LinearLayout rootView, AppCompatImageView ivGoBack, AppCompatImageView ivGoForward, AppCompatImageView ivGoHome, AppCompatImageView ivTool, LinearLayout llTabSwitcher, TextView tvTabCount) {
        this.rootView = rootView;
        this.ivGoBack = ivGoBack;
        this.ivGoForward = ivGoForward;
        this.ivGoHome = ivGoHome;
        this.ivTool = ivTool;
        this.llTabSwitcher = llTabSwitcher;
        this.tvTabCount = tvTabCount;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
