package com.bumptech.glide;

/** Not Glide: an app helper R8 merged into Glide's package; a(price) rounds a price to the cent, o(condition, message) checks a state, C runs a block on a Room database's connection. */
public final class c_2 {
    private c_2() {
    }

    /** Preconditions.checkState: throws IllegalStateException with the message when the condition fails. */
    public static void o(boolean condition, String message) {
        if (!condition) throw new IllegalStateException(message);
    }

    public static double a(double price) {
        return Math.round(price * 100.0d) / 100.0d;
    }

    /** Room's DBUtil.performBlocking: the block runs on a connection of the database, in a transaction when asked. */
    public static <R> R C(androidx.room.RoomDatabase db, boolean readOnly, boolean inTransaction, kotlin.jvm.functions.Function1<? super androidx.sqlite.SQLiteConnection, ? extends R> block) {
        return androidx.room.util.DBUtil.performBlocking(db, readOnly, inTransaction, block);
    }
}
