/*
 * Bundles the voice sheet's root and its eleven child views into public final fields, all handed
 * in through the constructor rather than found here. Whatever builds it must first look up each
 * view in the inflated layout, because the fields are only assigned and never checked for null.
 * getRoot gives back the LinearLayoutCompat root.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.peldevo.web.smart.browser.ui.web.widget.SpreadView;

/**
 * View binding of the voice search sheet; VoiceSearchDialog looks its views up.
 */
public final class VoiceDialogBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;
    public final FrameLayout flIcon;
    public final AppCompatImageView ivFailed;
    public final AppCompatImageView ivListening;
    public final LinearLayoutCompat llBg;
    public final LinearLayoutCompat llContent;
    public final LottieAnimationView lottieVoice;
    public final RelativeLayout rlAd;
    public final SpreadView spreadView;
    public final TextView tvLanguage;
    public final TextView tvResult;
    public final TextView tvFailed;

    /**
     * Arguments go straight into the same-named fields in the order given. Swapping two of the
     * same type, such as the three TextViews, would still compile but would bind the wrong views.
     */
    public VoiceDialogBinding(LinearLayoutCompat rootView, FrameLayout flIcon, AppCompatImageView ivFailed, AppCompatImageView ivListening, LinearLayoutCompat llBg, LinearLayoutCompat llContent, LottieAnimationView lottieVoice, RelativeLayout rlAd, SpreadView spreadView, TextView tvLanguage, TextView tvResult, TextView tvFailed) {
        this.rootView = rootView;
        this.flIcon = flIcon;
        this.ivFailed = ivFailed;
        this.ivListening = ivListening;
        this.llBg = llBg;
        this.llContent = llContent;
        this.lottieVoice = lottieVoice;
        this.rlAd = rlAd;
        this.spreadView = spreadView;
        this.tvLanguage = tvLanguage;
        this.tvResult = tvResult;
        this.tvFailed = tvFailed;
    }

    /**
     * The return type narrows ViewBinding's View to LinearLayoutCompat, so callers can use it
     * without a cast.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
