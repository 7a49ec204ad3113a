package com.bumptech.glide;

/** Not Glide: an app helper R8 merged into Glide's package; a(price) rounds a price to the cent, o(condition, message) checks a state. */
public final class c_2 {
    private c_2() {
    }

    /** Preconditions.checkState: throws IllegalStateException with the message when the condition fails. */
    public static void o(boolean condition, String message) {
        if (!condition) throw new IllegalStateException(message);
    }

    /** Whether the activity is still usable: neither finishing nor destroyed. */
    public static boolean x(android.app.Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static double a(double price) {
        return Math.round(price * 100.0d) / 100.0d;
    }
}
