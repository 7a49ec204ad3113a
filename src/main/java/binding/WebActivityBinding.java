/*
 * Holds the views of one web screen layout, which are taken at construction and kept in final
 * fields. getRoot hands back the ConstraintLayout root, as ViewBinding requires.
 */
package binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of WebActivity (layout activity_web): back button, title, page progress and the WebView.
 * WebActivity looks the views up itself.
 */
public final class WebActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView ivTitleBack;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final WebView webView;

    public WebActivityBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivTitleBack,
            @NonNull ProgressBar progress, @NonNull AppCompatTextView title, @NonNull WebView webView) {
        this.root = root;
        this.ivTitleBack = ivTitleBack;
        this.progress = progress;
        this.title = title;
        this.webView = webView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // The same root that was passed to the constructor, the top view of the layout.
        return root;
    }
}
