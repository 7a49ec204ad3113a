// Stand-in: Google Mobile Ads' outlined window-insets calls under their R8 name (not served): k gets a window's insets controller, o hides the system bars.
package com.google.android.gms.internal.ads;

public final class b_2 {
    private b_2() {
    }

    public static android.view.WindowInsetsController k(android.view.Window window) {
        return window.getInsetsController();
    }

    public static void o(android.view.WindowInsetsController controller) {
        controller.hide(android.view.WindowInsets.Type.systemBars());
    }
}
