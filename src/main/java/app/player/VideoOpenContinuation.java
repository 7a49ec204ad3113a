/*
 * Resume state for VideoOpenActivity.launchPlayerAd. invokeSuspend saves the resumed value in
 * result, sets the sign bit of state, and re-enters launchPlayerAd with the bound activity and
 * this continuation.
 */
package app.player;

import com.peldevo.web.smart.browser.file.VideoOpenActivity;

import app.coroutines.BaseContinuation;

public final class VideoOpenContinuation extends BaseContinuation {
    public final VideoOpenActivity activity;
    public int state;
    public Object result;
    public VideoOpenActivity openActivity;

    public VideoOpenContinuation(VideoOpenActivity activity, BaseContinuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return VideoOpenActivity.launchPlayerAd(this.activity, this);
    }
}
