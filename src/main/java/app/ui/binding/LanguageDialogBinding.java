/*
 * Binds the language dialog's list and its cancel and confirm buttons. The one-argument inflate
 * builds the layout with no parent and leaves the root unattached for the caller to place. The
 * three-argument form adds it to a parent when asked. Both go through bind, which requires all
 * three children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the language choice dialog.
 */
public final class LanguageDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView btnCancel;
    public final TextView btnConfirm;

    private LanguageDialogBinding(ConstraintLayout rootView, RecyclerView recyclerView, TextView btnCancel, TextView btnConfirm) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LanguageDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout parameters from, so the
        // root's layout_width and layout_height attributes are not turned into layout params here.
        return inflate(inflater, null, false);
    }

    public static LanguageDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.language_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labelled block routes each failed lookup to one throw, with id left on the child tried
     * last. For example, a layout without btn_confirm yields a message naming btn_confirm after
     * recycler_view and btn_cancel were found.
     */
    public static LanguageDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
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
            return new LanguageDialogBinding((ConstraintLayout) rootView, recyclerView, btnCancel, btnConfirm);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
