package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a frame layout holding a relative layout.
 *
 * @see FrameLayout
 * @see RelativeLayout
 */
public final class FrameRelativeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frame;
    
    @NonNull
    public final RelativeLayout details;
    
    /**
     * The frame is what getRoot returns. Details is only reachable through its field and is never
     * handed out as the root.
     */
    public FrameRelativeBinding(@NonNull FrameLayout frame, @NonNull RelativeLayout details) {
        this.frame = frame;
        this.details = details;
    }
    
    @NonNull
    @Override
    public View getRoot() {
        return frame;
    }
}
