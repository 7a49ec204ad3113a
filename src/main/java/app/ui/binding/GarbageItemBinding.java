/*
 * Holds a row's root and three child views in untyped slots, so one holder serves two row layouts;
 * the typed getters cast a slot to the view type of one layout or the other. kind records which
 * layout was bound, but no getter checks it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * A row binding of three child views: a search-engine suggestion (ivIcon, llBar, tvName), or, of kind 2,
 * an hourly weather cell (ivWeather, tvTemp, tvTime).
 */
public final class GarbageItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final View slot1;
    public final View slot2;
    public final View slot3;
    public final int kind;

    /**
     * Leaves kind at 0, as for the suggestion row.
     */
    public GarbageItemBinding(RelativeLayout rootView, View slot1, View slot2, View slot3) {
        this.rootView = rootView;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.kind = 0;
    }

    public GarbageItemBinding(RelativeLayout rootView, View slot1, View slot2, View slot3, int kind) {
        this.rootView = rootView;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.kind = kind;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public RelativeLayout getRootLayout() {
        return rootView;
    }

    /**
     * The suggestion getters and the weather getters read the same three slots, so calling the set
     * that does not match the bound views throws ClassCastException where types differ; for
     * example getLlBar on a weather cell casts the TextView in slot2 to LinearLayout.
     */
    public AppCompatImageView getIvIcon() {
        return (AppCompatImageView) slot1;
    }

    public LinearLayout getLlBar() {
        return (LinearLayout) slot2;
    }

    public TextView getTvName() {
        return (TextView) slot3;
    }

    public AppCompatImageView getIvWeather() {
        return (AppCompatImageView) slot1;
    }

    public TextView getTvTemp() {
        return (TextView) slot2;
    }

    public TextView getTvTime() {
        return (TextView) slot3;
    }
}
