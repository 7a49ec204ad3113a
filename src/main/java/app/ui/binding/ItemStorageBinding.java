package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A text row with a line under it: the history list's date header (variant 2) and the settings list's
 * item (bind).
 */
public final class ItemStorageBinding implements ViewBinding {
    public final int variant;
    @NonNull public final LinearLayout root;
    @NonNull public final TextView textView;
    /** The same text view, as the settings list reads it. */
    @NonNull public final TextView tvName;
    @NonNull public final View vLine;

    public ItemStorageBinding(@NonNull LinearLayout root, @NonNull TextView textView, @NonNull View vLine, int variant) {
        this.variant = variant;
        this.root = root;
        this.textView = textView;
        this.tvName = textView;
        this.vLine = vLine;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemStorageBinding bind(@NonNull View root) {
        int id = 2131364256;
        TextView textView = ViewBindings.findChildViewById(root, id);
        if (textView != null) {
            id = 2131364318;
            View vLine = ViewBindings.findChildViewById(root, id);
            if (vLine != null) {
                return new ItemStorageBinding((LinearLayout) root, textView, vLine, 0);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
