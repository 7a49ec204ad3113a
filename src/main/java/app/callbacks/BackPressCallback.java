package app.callbacks;

import androidx.activity.OnBackPressedCallback;

/**
 * The enabled flag goes straight to the base class.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    // Consumes the back press without doing anything.
    @Override
    public final void handleOnBackPressed() {
    }
}
