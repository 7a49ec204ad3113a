package com.bumptech.glide;

/** Not Glide: an app helper R8 merged into Glide's package; a(price) rounds a price to the cent, o(condition, message) checks a state. */
public final class c_2 {
    private c_2() {
    }

    /** Preconditions.checkState: throws IllegalStateException with the message when the condition fails. */
    public static void o(boolean condition, String message) {
        if (!condition) throw new IllegalStateException(message);
    }

    /** A trace section's name as Android's Trace takes it: at most 127 characters (CameraX's unbindAll section). */
    public static String I(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }

    public static double a(double price) {
        return Math.round(price * 100.0d) / 100.0d;
    }
}
