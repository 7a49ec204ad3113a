/*
 * No-argument action bound to a VideoOpenActivity, where kind chooses what invoke does. Kind 0
 * returns a new VolumeController for the activity, 1 runs onBackPressed, and 2 shows the playlist
 * sheet. Any other kind returns the result of VideoOpenActivity.finishAfterBackAd. Kinds 1 and 2
 * return Unit.
 */
package app.player;

import com.peldevo.web.smart.browser.file.VideoOpenActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoOpenActionSource implements Function0 {
    public final int kind;
    public final VideoOpenActivity activity;

    public VideoOpenActionSource(VideoOpenActivity videoOpenActivity, int kind) {
        this.kind = kind;
        this.activity = videoOpenActivity;
    }

    @Override
    public Object invoke() {
        VideoOpenActivity videoOpenActivity = this.activity;
        int i;
        switch (this.kind) {
            case 0:
                i = VideoOpenActivity.REQUEST_CODE;
                return new VolumeController(videoOpenActivity);
            case 1:
                i = VideoOpenActivity.REQUEST_CODE;
                videoOpenActivity.onBackPressed();
                return Unit.INSTANCE;
            case 2:
                i = VideoOpenActivity.REQUEST_CODE;
                videoOpenActivity.showPlaylistSheet();
                return Unit.INSTANCE;
            // Kind 3 and any unexpected value end up here.
            default:
                return VideoOpenActivity.finishAfterBackAd(videoOpenActivity);
        }
    }
}
