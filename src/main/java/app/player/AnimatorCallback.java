/*
 * Animator listener whose kind picks one of two actions on the owner controller's loadingView.
 * Kind 0 acts when an animation starts: it cancels the owner's hideAnimation and makes loadingView
 * visible. Any other kind acts when an animation ends and makes loadingView invisible. Cancel and
 * repeat events are ignored, and a null loadingView is skipped in both cases.
 */
package app.player;

import android.animation.Animator;
import android.view.View;

public final class AnimatorCallback implements Animator.AnimatorListener {
    public final int kind;
    public final VideoPlayerController2 owner;

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public AnimatorCallback(VideoPlayerController2 videoPlayerController2, int kind) {
        this.kind = kind;
        this.owner = videoPlayerController2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                break;
            default:
                View view = this.owner.loadingView;
                if (view != null) {
                    // 4 is View.INVISIBLE, so the view is hidden but keeps its layout space.
                    view.setVisibility(4);
                    break;
                }
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                VideoPlayerController2 videoPlayerController2 = this.owner;
                // Cancel runs before the view is shown, so any end callback that cancel triggers
                // has already run when visibility becomes 0 (View.VISIBLE).
                videoPlayerController2.hideAnimation.cancel();
                View view = videoPlayerController2.loadingView;
                if (view != null) {
                    view.setVisibility(0);
                    break;
                }
                break;
        }
    }
}
