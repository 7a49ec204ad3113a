/*
 * Zero-argument lambda that hands out one ViewModel ingredient of its activity. Kind 0 gives the
 * default factory, 1 the ViewModelStore, and any other kind the default creation extras. Each call
 * reads the value from the activity again rather than keeping a copy.
 */
package app.player;

import com.peldevo.web.smart.browser.file.VideoOpenActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ViewModelAccessor extends Lambda implements Function0 {
    public final int kind;
    public final VideoOpenActivity activity;

    public ViewModelAccessor(VideoOpenActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
