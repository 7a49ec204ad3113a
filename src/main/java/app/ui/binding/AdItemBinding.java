/*
 * Keeps six child views as untyped slots and gives them typed meaning only through its getters,
 * each of which casts one slot. The constructor does no lookup or check, so the caller must pass
 * the views in getter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import com.peldevo.web.smart.browser.weather.WeatherLineView;
import androidx.viewbinding.ViewBinding;

/**
 * A daily weather row: divider, weather icon, temperature line, highest and lowest temperature, day.
 */
public final class AdItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final View slot1;
    public final View slot2;
    public final View slot3;
    public final View slot4;
    public final View slot5;
    public final View slot6;
    /**
     * Always 0, because the one constructor sets it and nothing else writes it.
     */
    public final int kind;

    public AdItemBinding(RelativeLayout rootView, View slot1, View slot2, View slot3, View slot4, View slot5, View slot6) {
        this.rootView = rootView;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.slot5 = slot5;
        this.slot6 = slot6;
        this.kind = 0;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public View getDivider() {
        return slot1;
    }

    /**
     * slot2 is cast on each call. A view of another type throws ClassCastException here, and a
     * null slot comes back as null.
     */
    public AppCompatImageView getIvWeather() {
        return (AppCompatImageView) slot2;
    }

    public WeatherLineView getLineView() {
        return (WeatherLineView) slot3;
    }

    public TextView getTvMaxTemp() {
        return (TextView) slot4;
    }

    public TextView getTvMinTemp() {
        return (TextView) slot5;
    }

    public TextView getTvDay() {
        return (TextView) slot6;
    }
}
