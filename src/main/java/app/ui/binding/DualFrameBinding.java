/*
 * Holds a FrameLayout root and a nested FrameLayout content view, stored as given by the
 * constructor; getRoot hands back the outer frame, which is the view a host attaches.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a frame layout holding another frame layout.
 *
 * @see FrameLayout
 */
public final class DualFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    
    @NonNull
    public final FrameLayout content;
    
    public DualFrameBinding(@NonNull FrameLayout root, @NonNull FrameLayout content) {
        this.root = root;
        this.content = content;
    }
    
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
