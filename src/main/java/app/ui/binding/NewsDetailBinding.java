/*
 * Gives the news page's title bar, progress bar, web view, buttons, loading panel and stub typed
 * fields. inflate creates the layout with no parent and hands it to bind, which must find all nine
 * children before the private constructor stores them. No overload here attaches the root to a
 * parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.peldevo.web.smart.browser.R;
import com.peldevo.web.smart.browser.ui.news.ScrollAwareWebView;

/**
 * View binding of the news page (layout news_detail): the title bar's back, home and more buttons,
 * the load progress, the web view, the floating more button, the loading panel with its animation,
 * and the stub of the no-network panel.
 */
public final class NewsDetailBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AppCompatImageView ivTitleBack;
    public final AppCompatImageView ivTitleHome;
    public final AppCompatImageView ivTitleMore;
    public final ProgressBar progress;
    public final ScrollAwareWebView webView;
    public final AppCompatImageView btnMore;
    public final ConstraintLayout clLoading;
    public final LottieAnimationView lottieLoading;
    /**
     * Holds the stub itself, not the layout it expands into. Once the stub is inflated it leaves
     * the view tree, so this field then points at a detached view and the expanded layout must be
     * reached another way.
     */
    public final ViewStub viewStub;

    private NewsDetailBinding(FrameLayout rootView, AppCompatImageView ivTitleBack, AppCompatImageView ivTitleHome,
            AppCompatImageView ivTitleMore, ProgressBar progress, ScrollAwareWebView webView, AppCompatImageView btnMore,
            ConstraintLayout clLoading, LottieAnimationView lottieLoading, ViewStub viewStub) {
        this.rootView = rootView;
        this.ivTitleBack = ivTitleBack;
        this.ivTitleHome = ivTitleHome;
        this.ivTitleMore = ivTitleMore;
        this.progress = progress;
        this.webView = webView;
        this.btnMore = btnMore;
        this.clLoading = clLoading;
        this.lottieLoading = lottieLoading;
        this.viewStub = viewStub;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and never attaches, so the returned root carries no layout params from
     * a parent and the caller must add it to a window or container itself.
     */
    public static NewsDetailBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.news_detail, null, false));
    }

    /**
     * Looks up the children in field order and stops at the first absent one. If iv_title_home is
     * missing, for instance, id is left at R.id.iv_title_home and iv_title_more onward are not
     * searched.
     */
    public static NewsDetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_title_back;
            AppCompatImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleBack == null) {
                break missingId;
            }
            id = R.id.iv_title_home;
            AppCompatImageView ivTitleHome = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleHome == null) {
                break missingId;
            }
            id = R.id.iv_title_more;
            AppCompatImageView ivTitleMore = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleMore == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.web_view;
            // The lookup is typed as ScrollAwareWebView, so a plain WebView under web_view would
            // pass the null check but fail this assignment with ClassCastException.
            ScrollAwareWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            id = R.id.btn_more;
            AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }
            id = R.id.cl_loading;
            ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
            if (clLoading == null) {
                break missingId;
            }
            id = R.id.lottie_loading;
            LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
            if (lottieLoading == null) {
                break missingId;
            }
            id = R.id.view_stub;
            // The ViewStub is found only while it is still in the tree, so calling bind on a root
            // whose stub was already inflated throws for view_stub.
            ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
            if (viewStub == null) {
                break missingId;
            }
            return new NewsDetailBinding((FrameLayout) rootView, ivTitleBack, ivTitleHome, ivTitleMore, progress, webView,
                    btnMore, clLoading, lottieLoading, viewStub);
        }
        // id here is always the child that was not found. concat yields the same message text as
        // the + form used by the other bindings.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
