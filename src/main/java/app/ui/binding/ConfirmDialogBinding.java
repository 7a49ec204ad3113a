/*
 * inflate turns the confirm_dialog layout into a view tree, and bind resolves its four named
 * children, throwing at the first one absent. The public constructor can also be called with views
 * found elsewhere, and then nothing is checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the download-again confirmation sheet (layout confirm_dialog): message, confirm
 * and later buttons. ConfirmDialogFragment looks the views up.
 */
public final class ConfirmDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout clDialog;
    public final TextView tvMessage;
    public final LinearLayout llConfirm;
    public final TextView tvLater;

    public ConfirmDialogBinding(LinearLayout rootView, LinearLayout clDialog, TextView tvMessage, LinearLayout llConfirm, TextView tvLater) {
        this.rootView = rootView;
        this.clDialog = clDialog;
        this.tvMessage = tvMessage;
        this.llConfirm = llConfirm;
        this.tvLater = tvLater;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * parent must be non-null in that case.
     */
    public static ConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Delegates with no parent, so the root gets no parent-derived layout params and stays
     * detached.
     */
    public static ConfirmDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Checks each lookup right away and throws at once, instead of breaking to a shared throw. id
     * still carries the current view's id into the message. For example, if cl_dialog and
     * tv_message exist but ll_confirm does not, the third check throws naming ll_confirm and
     * tv_later is never looked up.
     */
    public static ConfirmDialogBinding bind(View rootView) {
        int id;
        id = R.id.cl_dialog;
        LinearLayout clDialog = ViewBindings.findChildViewById(rootView, id);
        if (clDialog == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_message;
        TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
        if (tvMessage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ll_confirm;
        LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
        if (llConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_later;
        TextView tvLater = ViewBindings.findChildViewById(rootView, id);
        if (tvLater == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root is cast to LinearLayout only after all four children are found, so a wrong root
        // type shows up here as ClassCastException.
        return new ConfirmDialogBinding((LinearLayout) rootView, clDialog, tvMessage, llConfirm, tvLater);
    }
}
