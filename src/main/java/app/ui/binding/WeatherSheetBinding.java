package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The weather screen's location prompt sheet: the open label and the cancel area (the sheet itself).
 */
public final class WeatherSheetBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final LinearLayout btnCancel;
    @NonNull public final TextView tvOpen;

    public WeatherSheetBinding(@NonNull LinearLayout root, @NonNull LinearLayout btnCancel, @NonNull TextView tvOpen) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.tvOpen = tvOpen;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
