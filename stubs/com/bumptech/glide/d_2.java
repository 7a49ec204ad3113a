// Not Glide: an app helper R8 merged into Glide's package; y takes a native or banner ad's paid event (its session), of which nothing is reported here.
package com.bumptech.glide;

public final class d_2 {
    private d_2() {
    }

    public static void y(Object sessionParams) {
    }
}
