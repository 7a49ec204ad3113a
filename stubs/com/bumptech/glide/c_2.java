package com.bumptech.glide;

/** Not Glide: an app helper R8 merged into Glide's package; a(price) rounds a price to the cent. */
public final class c_2 {
    private c_2() {
    }

    public static double a(double price) {
        return Math.round(price * 100.0d) / 100.0d;
    }
}
