/*
 * Reacts only to the end of a StartActivity animation; start, repeat and cancel do nothing. On
 * end, unless the activity is finishing or destroyed, it cancels the callback job and queues a
 * StartActionRunner through runWhenResumed. Kind 0 queues runner kind 0, which closes the ad step
 * directly. Any other kind also cancels the activity's loadJob and queues runner kind 1, which
 * tries an open ad first.
 */
package app.callbacks;

import android.animation.Animator;

import com.peldevo.web.smart.browser.ui.start.StartActivity;

import kotlinx.coroutines.Job;

public final class StartAnimationListener implements Animator.AnimatorListener {
    /**
     * Cancelled when the animation ends, before the follow-up runner is queued.
     */
    public final Job callback;
    public final StartActivity activity;
    public final int kind;

    public StartAnimationListener(StartActivity activity, Job callback, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
    }

    private void onAnimationPause(Animator animator) {
    }

    private void onAnimationResume(Animator animator) {
    }

    private void onAnimationSkip(Animator animator) {
    }

    private void onAnimationHide(Animator animator) {
    }

    private void onAnimationReveal(Animator animator) {
    }

    private void onAnimationReset(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int kind = this.kind;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0: {
                StartActivity startActivity = this.activity;
                // A finishing or destroyed activity skips both the cancel and the runner, so the
                // callback job is left as it was.
                if (!startActivity.isFinishingOrDestroyed()) {
                    this.callback.cancel(null);
                    startActivity.runWhenResumed(new StartActionRunner(startActivity, 0));
                }
                return;
            }
            default: {
                StartActivity startActivity = this.activity;
                if (!startActivity.isFinishingOrDestroyed()) {
                    this.callback.cancel(null);
                    // A null loadJob is skipped. Otherwise it is cancelled along with the callback
                    // before the ad attempt is queued.
                    Job progressJob = startActivity.loadJob;
                    if (progressJob != null) {
                        progressJob.cancel(null);
                    }
                    startActivity.runWhenResumed(new StartActionRunner(startActivity, 1));
                }
                return;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        int kind = this.kind;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int kind = this.kind;
    }
}
