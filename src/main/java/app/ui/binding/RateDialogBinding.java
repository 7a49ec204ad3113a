/*
 * Inflates or binds the rating sheet and keeps its panel, message and two buttons. Both inflate
 * overloads end in bind, which checks the four ids in turn inside a labelled block. A missing view
 * breaks out to a single throw, while a complete set reaches the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the rating sheet: the message, rate and later.
 */
public final class RateDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout clDialog;
    public final TextView tvContent;
    public final TextView btnSubmit;
    public final TextView tvLater;

    private RateDialogBinding(ConstraintLayout rootView, ConstraintLayout clDialog, TextView tvContent, TextView btnSubmit, TextView tvLater) {
        this.rootView = rootView;
        this.clDialog = clDialog;
        this.tvContent = tvContent;
        this.btnSubmit = btnSubmit;
        this.tvLater = tvLater;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RateDialogBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the root gets no layout params from a container until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    public static RateDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added afterwards when attachToParent is set, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.rate_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RateDialogBinding bind(View rootView) {
        int id;
        // Each break leaves id at the lookup that failed. If tv_content is missing, the
        // NullPointerException names tv_content and the later lookups never run.
        missingId: {
            id = R.id.cl_dialog;
            ConstraintLayout clDialog = ViewBindings.findChildViewById(rootView, id);
            if (clDialog == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.btn_submit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            id = R.id.tv_later;
            TextView tvLater = ViewBindings.findChildViewById(rootView, id);
            if (tvLater == null) {
                break missingId;
            }
            // clDialog is a child under the root, found by id, not the root itself.
            return new RateDialogBinding((ConstraintLayout) rootView, clDialog, tvContent, btnSubmit, tvLater);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
