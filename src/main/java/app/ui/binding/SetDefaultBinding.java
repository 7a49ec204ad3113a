/*
 * Inflates activity_set_default and holds its ConstraintLayout root and five child views for the
 * default-browser guide. The only factory, inflate, builds the binding in one step from
 * findViewById lookups on the fresh root. getRoot returns that same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldevo.web.smart.browser.R;

/**
 * View binding of the default-browser guide (layout activity_set_default): the picture to tap, its description,
 * the skip button (tvJump), "later" and "next".
 */
public final class SetDefaultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView ivPic;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvJump;
    @NonNull
    public final TextView tvLater;
    @NonNull
    public final TextView btnNext;

    private SetDefaultBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivPic,
            @NonNull TextView tvDesc, @NonNull TextView tvJump, @NonNull TextView tvLater, @NonNull TextView btnNext) {
        this.root = root;
        this.ivPic = ivPic;
        this.tvDesc = tvDesc;
        this.tvJump = tvJump;
        this.tvLater = tvLater;
        this.btnNext = btnNext;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SetDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller decides where the root goes. The
        // cast below requires the layout's root to be a ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_set_default, null, false);
        // Each argument comes straight from findViewById on the new root, in constructor order:
        // picture, description, skip, later, next.
        return new SetDefaultBinding((ConstraintLayout) root, root.findViewById(R.id.iv_pic),
                root.findViewById(R.id.tv_desc), root.findViewById(R.id.tv_jump), root.findViewById(R.id.tv_later),
                root.findViewById(R.id.btn_next));
    }
}
