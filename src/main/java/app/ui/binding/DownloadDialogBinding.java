/*
 * Inflates the download confirmation sheet and gathers its seven required child views into one
 * binding. The two-argument inflate forwards with attachToParent false. The three-argument form
 * inflates unattached, adds the root to parent when asked, finds every view, and then checks them
 * all at once. All lookups run before one combined null check, so the exception names only the
 * layout, not the view that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.peldevo.web.smart.browser.R;

/**
 * View binding for layout download_dialog: the sheet that confirms a download, with a progress ring that turns
 * into a check, the file's name, a play button and a place for an ad.
 */
public final class DownloadDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final ImageView progressRing;

    @NonNull
    public final LottieAnimationView lottieCheck;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView btnPlay;

    @NonNull
    public final RelativeLayout rlAd;

    /**
     * Public, so callers that already hold the views can build a binding without inflate. In that
     * case nothing checks the views for null.
     */
    public DownloadDialogBinding(@NonNull LinearLayout root, @NonNull LinearLayout layoutContent,
            @NonNull ImageView progressRing, @NonNull LottieAnimationView lottieCheck, @NonNull TextView tvTitle,
            @NonNull TextView tvName, @NonNull TextView btnPlay, @NonNull RelativeLayout rlAd) {
        this.root = root;
        this.layoutContent = layoutContent;
        this.progressRing = progressRing;
        this.lottieCheck = lottieCheck;
        this.tvTitle = tvTitle;
        this.tvName = tvName;
        this.btnPlay = btnPlay;
        this.rlAd = rlAd;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Delegates with attachToParent false, so parent may be null here.
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, so the inflater returns the layout's own root
        // rather than parent.
        View root = inflater.inflate(R.layout.download_dialog, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when parent is null and attachToParent is true. The root
            // is attached before the lookups, so if a view is missing, the root stays attached
            // when the exception is thrown.
            parent.addView(root);
        }
        LinearLayout layoutContent = ViewBindings.findChildViewById(root, R.id.layout_content);
        ImageView progressRing = ViewBindings.findChildViewById(root, R.id.progress_ring);
        LottieAnimationView lottieCheck = ViewBindings.findChildViewById(root, R.id.lottie_check);
        TextView tvTitle = ViewBindings.findChildViewById(root, R.id.tv_title);
        TextView tvName = ViewBindings.findChildViewById(root, R.id.tv_name);
        TextView btnPlay = ViewBindings.findChildViewById(root, R.id.btn_play);
        RelativeLayout rlAd = ViewBindings.findChildViewById(root, R.id.rl_ad);
        // One check covers all seven lookups. If any lookup is null, none of the views is used and
        // no binding is built.
        if (layoutContent == null || progressRing == null || lottieCheck == null || tvTitle == null
                || tvName == null || btnPlay == null || rlAd == null) {
            throw new NullPointerException("Missing required view in layout download_dialog");
        }
        // root is cast to LinearLayout, so a layout whose root is another type fails here with
        // ClassCastException.
        return new DownloadDialogBinding((LinearLayout) root, layoutContent, progressRing, lottieCheck, tvTitle,
                tvName, btnPlay, rlAd);
    }
}
