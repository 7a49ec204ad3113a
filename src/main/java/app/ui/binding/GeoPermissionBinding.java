/*
 * Gives typed access to the location prompt's close icon, message and two buttons: inflate builds
 * the layout, bind finds the four views, and the private constructor stores them. bind returns
 * only when all four are found; otherwise it throws naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the dialog that asks whether a page may read the location.
 */
public final class GeoPermissionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView btnClose;
    public final TextView messageText;
    public final TextView btnCancel;
    public final TextView btnOk;

    private GeoPermissionBinding(LinearLayout rootView, AppCompatImageView btnClose, TextView messageText, TextView btnCancel, TextView btnOk) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.messageText = messageText;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GeoPermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the root by hand only when attachToParent is true, so
     * parent may be null only when it is false, as the one-argument inflate passes.
     */
    public static GeoPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.geo_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GeoPermissionBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID just
        // tried, so the single throw below can name that view; a full pass returns from inside the
        // block and never reaches the throw.
        missingId: {
            id = R.id.btn_close;
            AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_ok;
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, which fails with ClassCastException for any other
            // root type.
            return new GeoPermissionBinding((LinearLayout) rootView, btnClose, messageText, btnCancel, btnOk);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
