/*
 * Holds the storage header's LinearLayout root, a button, eight layout rows, the
 * MultiCircleProgress chart and nine text views (six counts plus the percent, size and plus
 * texts). It has no inflate or bind, so whoever calls the public constructor supplies every view.
 * Fields are final and hold exactly what was passed, with no null checks.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.peldevo.web.smart.browser.ui.base.widget.MultiCircleProgress;

/**
 * View binding of the storage screen's header (layout storage_header): the usage chart with its
 * percent, size and bonus texts, the category rows and their counts, and the button.
 * StatsAdapter looks the views up.
 */
public final class StorageHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button button;
    public final LinearLayout layout0;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final LinearLayout layout3;
    public final LinearLayout layout4;
    public final LinearLayout layout5;
    public final LinearLayout layout6;
    public final LinearLayout layout7;
    /**
     * The only view typed as MultiCircleProgress; every other child is a plain platform widget.
     */
    public final MultiCircleProgress progress;
    public final TextView countView3;
    public final TextView countView2;
    public final TextView countView0;
    public final TextView countView4;
    public final TextView plusText;
    public final TextView percentText;
    public final TextView sizeText;
    public final TextView countView1;
    public final TextView countView5;

    /**
     * Arguments are positional and most share a type. The count views arrive in the order 3, 2, 0,
     * 4, then plusText, percentText and sizeText, then 1 and 5. A caller must match this order
     * exactly, because swapping two TextView arguments still compiles but puts views in the wrong
     * fields.
     */
    public StorageHeaderBinding(LinearLayout rootView, Button button, LinearLayout layout0, LinearLayout layout1,
            LinearLayout layout2, LinearLayout layout3, LinearLayout layout4, LinearLayout layout5,
            LinearLayout layout6, LinearLayout layout7, MultiCircleProgress progress, TextView countView3,
            TextView countView2, TextView countView0, TextView countView4, TextView plusText,
            TextView percentText, TextView sizeText, TextView countView1, TextView countView5) {
        this.rootView = rootView;
        this.button = button;
        this.layout0 = layout0;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.layout6 = layout6;
        this.layout7 = layout7;
        this.progress = progress;
        this.countView3 = countView3;
        this.countView2 = countView2;
        this.countView0 = countView0;
        this.countView4 = countView4;
        this.plusText = plusText;
        this.percentText = percentText;
        this.sizeText = sizeText;
        this.countView1 = countView1;
        this.countView5 = countView5;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
