package app.callbacks;

/**
 * The enabled flag goes straight to the base class.
 */
public final class BackPressCallback extends d.w_2 {
    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    // Consumes the back press without doing anything.
    @Override
    public final void b() {
    }
}
