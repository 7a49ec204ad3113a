/*
 * Holds the dialog's root layout, its cancel and confirm buttons and its list, all handed in
 * already found, so the screen reaches them as fields without searching the view tree again.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the search engine choice dialog; GridSelectFragment looks its views up.
 */
public final class InputDialog implements ViewBinding {
    private final RelativeLayout rootView;
    public final Button btnCancel;
    public final Button btnConfirm;
    public final RecyclerView recyclerView;

    /**
     * Stores each view as passed, with no null check; getRoot returns the first argument
     * unchanged.
     */
    public InputDialog(RelativeLayout rootView, Button btnCancel, Button btnConfirm, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.recyclerView = recyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
