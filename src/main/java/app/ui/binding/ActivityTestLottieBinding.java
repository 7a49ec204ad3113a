package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/**
 * A binding of a layout whose code looks up no child view: only its root, and the kind of layout it is.
 */
public final class ActivityTestLottieBinding implements ViewBinding {
    private final View rootView;
    public final int kind;

    public ActivityTestLottieBinding(View rootView, int kind) {
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
