/*
 * Holds the navigation grid's root with seven icon views and fifteen text views as plain fields.
 * Nothing here inflates or looks up views: the public constructor receives every view already
 * found and only stores it, with no null check.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the home header's navigation grid; HomeHeaderView looks its views up.
 */
public final class NavGridBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Icon fields stop at index 6 while text fields run to 14, so an index that is valid for a
     * text field is not always valid for an icon field.
     */
    public final ImageView navIcon0;
    public final ImageView navIcon1;
    public final ImageView navIcon2;
    public final ImageView navIcon3;
    public final ImageView navIcon4;
    public final ImageView navIcon5;
    public final ImageView navIcon6;
    public final TextView navText0;
    public final TextView navText1;
    public final TextView navText2;
    public final TextView navText3;
    public final TextView navText4;
    public final TextView navText5;
    public final TextView navText6;
    public final TextView navText7;
    public final TextView navText8;
    public final TextView navText9;
    public final TextView navText10;
    public final TextView navText11;
    public final TextView navText12;
    public final TextView navText13;
    public final TextView navText14;

    /**
     * Arguments are positional and many share a type, so passing them in another order still
     * compiles but stores views under the wrong field names. The order is the root, navIcon0 to
     * navIcon6, then navText0 to navText14.
     */
    public NavGridBinding(LinearLayout rootView, ImageView navIcon0, ImageView navIcon1, ImageView navIcon2, ImageView navIcon3, ImageView navIcon4, ImageView navIcon5, ImageView navIcon6, TextView navText0, TextView navText1, TextView navText2, TextView navText3, TextView navText4, TextView navText5, TextView navText6, TextView navText7, TextView navText8, TextView navText9, TextView navText10, TextView navText11, TextView navText12, TextView navText13, TextView navText14) {
        this.rootView = rootView;
        this.navIcon0 = navIcon0;
        this.navIcon1 = navIcon1;
        this.navIcon2 = navIcon2;
        this.navIcon3 = navIcon3;
        this.navIcon4 = navIcon4;
        this.navIcon5 = navIcon5;
        this.navIcon6 = navIcon6;
        this.navText0 = navText0;
        this.navText1 = navText1;
        this.navText2 = navText2;
        this.navText3 = navText3;
        this.navText4 = navText4;
        this.navText5 = navText5;
        this.navText6 = navText6;
        this.navText7 = navText7;
        this.navText8 = navText8;
        this.navText9 = navText9;
        this.navText10 = navText10;
        this.navText11 = navText11;
        this.navText12 = navText12;
        this.navText13 = navText13;
        this.navText14 = navText14;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
