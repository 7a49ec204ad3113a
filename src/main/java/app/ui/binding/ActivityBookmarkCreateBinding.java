/*
 * Stores the add/edit bookmark screen's views in final fields set once by the constructor; the
 * caller finds the views, and getRoot returns the first argument. Nothing here inflates or checks
 * for null.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the add/edit bookmark screen; BookmarkCreateActivity looks its views up.
 */
public final class ActivityBookmarkCreateBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button btnSave;
    /**
     * edtName and edtUrl are both EditText, and tvAddHint, tvTitle and tvUrl are all TextView, so
     * the constructor tells them apart only by position.
     */
    public final EditText edtName;
    public final EditText edtUrl;
    public final AppCompatImageView ivArrow;
    public final AppCompatImageView ivStart;
    public final AppCompatImageView ivTitleBack;
    public final LinearLayout llAddNavigation;
    public final LinearLayout llFolder;
    public final TextView tvAddHint;
    public final TextView tvTitle;
    public final AppCompatTextView tvHeader;
    public final TextView tvUrl;

    /**
     * Arguments follow the field order above, not alphabetical order (tvHeader comes after
     * tvTitle), so a caller must pass them in exactly this sequence; a swap between views of the
     * same type compiles silently.
     */
    public ActivityBookmarkCreateBinding(ConstraintLayout rootView, Button btnSave, EditText edtName, EditText edtUrl, AppCompatImageView ivArrow, AppCompatImageView ivStart, AppCompatImageView ivTitleBack, LinearLayout llAddNavigation, LinearLayout llFolder, TextView tvAddHint, TextView tvTitle, AppCompatTextView tvHeader, TextView tvUrl) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.edtName = edtName;
        this.edtUrl = edtUrl;
        this.ivArrow = ivArrow;
        this.ivStart = ivStart;
        this.ivTitleBack = ivTitleBack;
        this.llAddNavigation = llAddNavigation;
        this.llFolder = llFolder;
        this.tvAddHint = tvAddHint;
        this.tvTitle = tvTitle;
        this.tvHeader = tvHeader;
        this.tvUrl = tvUrl;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
