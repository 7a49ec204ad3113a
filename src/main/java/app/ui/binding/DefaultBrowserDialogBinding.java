/*
 * Holds the root and four child views of the set-as-default-browser dialog, all passed in through
 * the public constructor. This class does no lookup of its own, so it checks neither the existence
 * nor the type of the views beyond their declared parameter types.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the set-as-default-browser dialog; DefaultBrowserDialog looks its views up.
 */
public final class DefaultBrowserDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView btnSubmit;
    public final ConstraintLayout llAll;
    public final AppCompatTextView tvLater;
    public final View vLine;

    public DefaultBrowserDialogBinding(ConstraintLayout rootView, AppCompatTextView btnSubmit, ConstraintLayout llAll, AppCompatTextView tvLater, View vLine) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.llAll = llAll;
        this.tvLater = tvLater;
        this.vLine = vLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
