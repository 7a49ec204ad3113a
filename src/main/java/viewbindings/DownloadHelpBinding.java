package viewbindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.peldevo.web.smart.browser.ui.download.viewpagerindicator.indicator.RectIndicator;

/**
 * View binding of the download tutorial (layout activity_download_help): the pager of tutorial
 * images, its indicator, the hint animation over the image, the arrows, the done mark and the
 * "try it" button with its label. DownloadHelpActivity.inflateBinding looks the views up.
 */
public final class DownloadHelpBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final LottieAnimationView lottie;
    public final RectIndicator indicator;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivNext;
    public final AppCompatImageView ivPrev;
    public final LinearLayout llTry;
    public final RelativeLayout contentLayout;
    public final TextView tvAction;
    public final View doneView;
    public final ViewPager2 pager;

    public DownloadHelpBinding(RelativeLayout rootView, LottieAnimationView lottie, RectIndicator indicator,
            AppCompatImageView ivBack, AppCompatImageView ivNext, AppCompatImageView ivPrev, LinearLayout llTry,
            RelativeLayout contentLayout, TextView tvAction, View doneView, ViewPager2 pager) {
        this.rootView = rootView;
        this.lottie = lottie;
        this.indicator = indicator;
        this.ivBack = ivBack;
        this.ivNext = ivNext;
        this.ivPrev = ivPrev;
        this.llTry = llTry;
        this.contentLayout = contentLayout;
        this.tvAction = tvAction;
        this.doneView = doneView;
        this.pager = pager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
