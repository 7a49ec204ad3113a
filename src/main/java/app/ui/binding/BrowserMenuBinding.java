/*
 * Stores a menu root and fourteen child views exactly as given. With no inflate or bind, the
 * caller locates the views, and the constructor neither checks nor casts them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the page menu sheet; BrowserMenuFragment looks its views up. Its fields keep the one-letter names that the fragment reads.
 */
public final class BrowserMenuBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView b;
    public final AppCompatImageView c;
    public final LinearLayout d;
    public final LinearLayout e;
    public final LinearLayout f;
    public final LinearLayout g;
    public final LinearLayout h;
    public final LinearLayout i;
    public final LinearLayout j;
    public final LinearLayout k;
    public final LinearLayout l;
    public final SwitchCompat m;
    public final TextView n;
    /**
     * o is typed as plain View, so a caller that needs a specific widget class must cast it.
     */
    public final View o;

    /**
     * Nine LinearLayout parameters, d through l, sit next to each other, so arguments passed in
     * the wrong order still compile. Which view lands in which field depends only on position.
     */
    public BrowserMenuBinding(LinearLayout rootView, TextView b, AppCompatImageView c, LinearLayout d, LinearLayout e, LinearLayout f, LinearLayout g, LinearLayout h, LinearLayout i, LinearLayout j, LinearLayout k, LinearLayout l, SwitchCompat m, TextView n, View o) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
