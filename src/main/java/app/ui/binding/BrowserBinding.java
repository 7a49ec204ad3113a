/*
 * inflate turns the browser layout into a view tree, and bind looks up each of its eighteen
 * required children by id. Only when every one is found does the private constructor build the
 * binding, so every field of an instance is non-null. The no-parent inflate delegates to the
 * three-argument one, which always ends in bind. A missing child stops the process with a
 * NullPointerException that names that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.peldevo.web.smart.browser.R;
import com.peldevo.web.smart.browser.ui.web.widget.BottomNaviBar;
import com.peldevo.web.smart.browser.ui.web.widget.PageSearchBar;
import com.peldevo.web.smart.browser.ui.web.widget.SpreadView;
import com.peldevo.web.smart.browser.ui.web.widget.TopNaviBar;
import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView;

/**
 * View binding of the browser tab (WebFragment): the home page, or the top bar, the shared WebView's container and the bottom bar; find-in-page bar, full-screen video container and the page-download button.
 */
public final class BrowserBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final WebHomeView webHomeView;
    public final RelativeLayout rlWeb;
    public final LinearLayout llWebContent;
    public final TopNaviBar topNaviBar;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout svWeb;
    public final FrameLayout flWeb;
    public final PageSearchBar pageSearchBar;
    public final BottomNaviBar bottomNaviBar;
    public final FrameLayout flCover;
    public final LinearLayout llDownload;
    public final AppCompatImageView ivDownload;
    public final LottieAnimationView lavDownload;
    public final TextView tvDownloadCount;
    public final SpreadView spreadView;
    public final FrameLayout flFullScreen;
    /**
     * loadingView and downloadTip are typed as plain View, so bind checks only that a view with
     * the id exists, not its class.
     */
    public final View loadingView;
    public final View downloadTip;

    /**
     * Private, so bind is its only caller, and bind passes only views it has already found.
     */
    private BrowserBinding(RelativeLayout rootView, WebHomeView webHomeView, RelativeLayout rlWeb, LinearLayout llWebContent, TopNaviBar topNaviBar, ProgressBar progressBar, SwipeRefreshLayout svWeb, FrameLayout flWeb, PageSearchBar pageSearchBar, BottomNaviBar bottomNaviBar, FrameLayout flCover, LinearLayout llDownload, AppCompatImageView ivDownload, LottieAnimationView lavDownload, TextView tvDownloadCount, SpreadView spreadView, FrameLayout flFullScreen, View loadingView, View downloadTip) {
        this.rootView = rootView;
        this.webHomeView = webHomeView;
        this.rlWeb = rlWeb;
        this.llWebContent = llWebContent;
        this.topNaviBar = topNaviBar;
        this.progressBar = progressBar;
        this.svWeb = svWeb;
        this.flWeb = flWeb;
        this.pageSearchBar = pageSearchBar;
        this.bottomNaviBar = bottomNaviBar;
        this.flCover = flCover;
        this.llDownload = llDownload;
        this.ivDownload = ivDownload;
        this.lavDownload = lavDownload;
        this.tvDownloadCount = tvDownloadCount;
        this.spreadView = spreadView;
        this.flFullScreen = flFullScreen;
        this.loadingView = loadingView;
        this.downloadTip = downloadTip;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent
     * and stays detached for the caller to place.
     */
    public static BrowserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and the root is added by hand afterwards when
     * attachToParent is true. Passing parent still lets the inflater build layout params for the
     * root. attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static BrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children below rootView in the order listed. At the end it casts rootView to
     * RelativeLayout, which throws ClassCastException for any other root type.
     */
    public static BrowserBinding bind(View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the single throw below. id
        // always holds the id of the lookup in progress, so the message names the first missing
        // view. For example, if every view up to pageSearchBar is found but bottom_navi_bar is
        // absent, id is R.id.bottom_navi_bar at the break and the exception names that resource.
        missingId: {
            // Each id must be set before its lookup. If an assignment moved after its lookup, a
            // failure would be reported under the previous view's name.
            id = R.id.web_home_view;
            WebHomeView webHomeView = ViewBindings.findChildViewById(rootView, id);
            if (webHomeView == null) {
                break missingId;
            }
            id = R.id.rl_web;
            RelativeLayout rlWeb = ViewBindings.findChildViewById(rootView, id);
            if (rlWeb == null) {
                break missingId;
            }
            id = R.id.ll_web_content;
            LinearLayout llWebContent = ViewBindings.findChildViewById(rootView, id);
            if (llWebContent == null) {
                break missingId;
            }
            id = R.id.top_navi_bar;
            TopNaviBar topNaviBar = ViewBindings.findChildViewById(rootView, id);
            if (topNaviBar == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.sv_web;
            SwipeRefreshLayout svWeb = ViewBindings.findChildViewById(rootView, id);
            if (svWeb == null) {
                break missingId;
            }
            id = R.id.fl_web;
            FrameLayout flWeb = ViewBindings.findChildViewById(rootView, id);
            if (flWeb == null) {
                break missingId;
            }
            id = R.id.page_search_bar;
            PageSearchBar pageSearchBar = ViewBindings.findChildViewById(rootView, id);
            if (pageSearchBar == null) {
                break missingId;
            }
            id = R.id.bottom_navi_bar;
            BottomNaviBar bottomNaviBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomNaviBar == null) {
                break missingId;
            }
            id = R.id.fl_cover;
            FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
            if (flCover == null) {
                break missingId;
            }
            id = R.id.ll_download;
            LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
            if (llDownload == null) {
                break missingId;
            }
            id = R.id.iv_download;
            AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }
            id = R.id.lav_download;
            LottieAnimationView lavDownload = ViewBindings.findChildViewById(rootView, id);
            if (lavDownload == null) {
                break missingId;
            }
            id = R.id.tv_download_count;
            TextView tvDownloadCount = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadCount == null) {
                break missingId;
            }
            id = R.id.spread_view;
            SpreadView spreadView = ViewBindings.findChildViewById(rootView, id);
            if (spreadView == null) {
                break missingId;
            }
            id = R.id.fl_full_screen;
            FrameLayout flFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (flFullScreen == null) {
                break missingId;
            }
            id = R.id.loading_view;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.download_tip;
            View downloadTip = ViewBindings.findChildViewById(rootView, id);
            if (downloadTip == null) {
                break missingId;
            }
            // Reached only when all eighteen lookups succeeded. The arguments follow the
            // constructor's parameter order, and several share a type (three FrameLayouts, two
            // plain Views), so a swap would still compile.
            return new BrowserBinding((RelativeLayout) rootView, webHomeView, rlWeb, llWebContent, topNaviBar, progressBar, svWeb, flWeb, pageSearchBar, bottomNaviBar, flCover, llDownload, ivDownload, lavDownload, tvDownloadCount, spreadView, flFullScreen, loadingView, downloadTip);
        }
        // Reached only by a break. getResourceName turns the numeric id into its full resource
        // name for the message, and itself throws Resources.NotFoundException if the id is
        // unknown.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
