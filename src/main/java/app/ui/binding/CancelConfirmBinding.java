/*
 * inflate inflates the cancel_confirm layout, finds its four text views, and builds the binding
 * only when all are present. The constructor then also exposes the message view under a second
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldevo.web.smart.browser.R;

/**
 * View binding for layout cancel_confirm: a title, a message, and cancel and confirm buttons.
 */
public final class CancelConfirmBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    /** The message under the name the disclaimer dialog uses. */
    @NonNull
    public final TextView tvMessage;

    /**
     * The constructor is public and does no lookup, so a caller who builds one directly takes over
     * the non-null promise of the annotations.
     */
    public CancelConfirmBinding(
        @NonNull LinearLayout root,
        @NonNull TextView btnCancel,
        @NonNull TextView btnConfirm,
        @NonNull TextView tvDesc,
        @NonNull TextView tvTitle
    ) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        // tvMessage and tvDesc point at one view, so text or listeners set through either name
        // show on the same widget.
        this.tvMessage = tvDesc;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates the layout without attaching it; parent only gives the layout params. */
    @NonNull
    public static CancelConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.cancel_confirm, parent, false);
        TextView btnCancel = ViewBindings.findChildViewById(root, R.id.btn_cancel);
        TextView btnConfirm = ViewBindings.findChildViewById(root, R.id.btn_confirm);
        TextView tvDesc = ViewBindings.findChildViewById(root, R.id.tv_desc);
        TextView tvTitle = ViewBindings.findChildViewById(root, R.id.tv_title);
        // All four lookups run before this single check, and the message does not say which view
        // is missing. The cast below throws ClassCastException if the root is not a LinearLayout.
        if (btnCancel == null || btnConfirm == null || tvDesc == null || tvTitle == null) {
            throw new NullPointerException("Missing required view in layout cancel_confirm");
        }
        return new CancelConfirmBinding((LinearLayout) root, btnCancel, btnConfirm, tvDesc, tvTitle);
    }
}
