package com.bumptech.glide;

/** Not Glide: an app helper R8 merged into Glide's package; a(price) rounds a price to the cent, o(condition, message) checks a state, x tells a usable activity, I cuts a trace name, C runs a Room database block. */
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

    /** A trace section's name as Android's Trace takes it: at most 127 characters (CameraX's unbindAll section). */
    public static String I(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }

    public static double a(double price) {
        return Math.round(price * 100.0d) / 100.0d;
    }

    /** Room's DBUtil.performBlocking: runs the block on a connection of the database (read-only or writing, in a transaction or not). */
    public static <R> R C(androidx.room.RoomDatabase db, boolean readOnly, boolean inTransaction, kotlin.jvm.functions.Function1<? super androidx.sqlite.SQLiteConnection, ? extends R> block) {
        return androidx.room.util.DBUtil.performBlocking(db, readOnly, inTransaction, block);
    }
}
