/*
 * inflate builds the clear_data_dialog tree and passes it to bind, which finds the list and both
 * buttons by id. Only then does the private constructor run, so an instance never holds a null
 * view. A missing view throws a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the clear-data dialog: the checkable data kinds and its two buttons.
 */
public final class ClearDataDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView rcvItem;
    public final TextView btnCancel;
    public final TextView btnConfirm;

    private ClearDataDialogBinding(LinearLayout rootView, RecyclerView rcvItem, TextView btnCancel, TextView btnConfirm) {
        this.rootView = rootView;
        this.rcvItem = rcvItem;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ClearDataDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater itself never attaches the layout. When attachToParent is true the root is added
     * to parent afterwards, which needs a non-null parent.
     */
    public static ClearDataDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.clear_data_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ClearDataDialogBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so at a break it names the view that was missing. With
        // rcv_item present and btn_cancel absent, the message names btn_cancel and btn_confirm is
        // never looked up.
        missingId: {
            id = R.id.rcv_item;
            RecyclerView rcvItem = ViewBindings.findChildViewById(rootView, id);
            if (rcvItem == null) {
                break missingId;
            }
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }
            return new ClearDataDialogBinding((LinearLayout) rootView, rcvItem, btnCancel, btnConfirm);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
