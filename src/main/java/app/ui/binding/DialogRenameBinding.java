package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the rename sheet (layout dialog_rename): the name field, its clear button and the
 * two buttons. RenameDialogFragment.createBinding looks the views up.
 */
public final class DialogRenameBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnCancel;
    public final Button btnConfirm;
    public final EditText etEdit;
    public final AppCompatImageView ivClear;
    public final LinearLayout rootLayout;
    /** The edit field, confirm button and clear icon under the names the name watcher uses. */
    public final EditText input;
    public final Button confirmButton;
    public final AppCompatImageView clearButton;

    public DialogRenameBinding(LinearLayout rootView, Button btnCancel, Button btnConfirm, EditText etEdit,
            AppCompatImageView ivClear, LinearLayout rootLayout) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.etEdit = etEdit;
        this.ivClear = ivClear;
        this.rootLayout = rootLayout;
        this.input = etEdit;
        this.confirmButton = btnConfirm;
        this.clearButton = ivClear;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
