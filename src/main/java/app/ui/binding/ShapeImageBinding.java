/*
 * Pairs a FrameLayout root with the ShapeableImageView inside it; the constructor stores both as
 * given with no lookup or check, and getRoot returns the frame so a host can attach the whole
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding for a frame layout holding a shapeable image view.
 *
 * @see ShapeableImageView
 */
public final class ShapeImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    
    @NonNull
    public final ShapeableImageView image;
    
    public ShapeImageBinding(@NonNull FrameLayout root, @NonNull ShapeableImageView image) {
        this.root = root;
        this.image = image;
    }
    
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
