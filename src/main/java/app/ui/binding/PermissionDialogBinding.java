/*
 * Carries the permission dialog's root and four child views, all passed in through the public
 * constructor. Nothing is looked up or checked here, and getRoot returns the root LinearLayout
 * rather than llDialog.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the permission explanation dialog; PermissionDialog looks its views up.
 */
public final class PermissionDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView btnConfirm;
    public final LinearLayout llDialog;
    public final TextView tvLater;
    public final View vLine;

    public PermissionDialogBinding(LinearLayout rootView, TextView btnConfirm, LinearLayout llDialog, TextView tvLater, View vLine) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.llDialog = llDialog;
        this.tvLater = tvLater;
        this.vLine = vLine;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
