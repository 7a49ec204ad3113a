/*
 * Pairs a RelativeLayout root with the LottieAnimationView inside it, storing both as passed in;
 * getRoot returns the relative layout, and callers reach the animation through the animation
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding for a relative layout holding a Lottie animation view.
 *
 * @see LottieAnimationView
 */
public final class LottieLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    
    @NonNull
    public final LottieAnimationView animation;
    
    public LottieLayoutBinding(
        @NonNull RelativeLayout root,
        @NonNull LottieAnimationView animation
    ) {
        this.root = root;
        this.animation = animation;
    }
    
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
