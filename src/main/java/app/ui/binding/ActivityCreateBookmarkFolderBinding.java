/*
 * Keeps the new bookmark folder screen's root and four views in final fields, and getRoot returns
 * the root passed first.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the new bookmark folder screen; CreateBookmarkFolderActivity looks its views up.
 */
public final class ActivityCreateBookmarkFolderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button btnSave;
    public final EditText edtName;
    public final AppCompatImageView ivTitleBack;
    public final TextView tvTitle;

    /**
     * tvTitle accepts any TextView, and Button and EditText are TextViews too, so passing btnSave
     * or edtName in its place still compiles.
     */
    public ActivityCreateBookmarkFolderBinding(ConstraintLayout rootView, Button btnSave, EditText edtName, AppCompatImageView ivTitleBack, TextView tvTitle) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.edtName = edtName;
        this.ivTitleBack = ivTitleBack;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
