/*
 * Inflates or binds the deep-link dialog's layout and finds its one required child, the confirm
 * button. inflate always inflates without attaching, adds the root to parent itself when asked,
 * and then passes the view to bind. bind fails at once when the button's id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the deep-link offer dialog (layout deeplink_dialog, app.settings.DeeplinkDialog): its confirm
 * button.
 */
public final class DeeplinkDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView btnConfirm;

    private DeeplinkDialogBinding(LinearLayout rootView, TextView btnConfirm) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DeeplinkDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the addView below is the only
        // attach. attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.deeplink_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DeeplinkDialogBinding bind(View rootView) {
        int id = R.id.btn_confirm;
        TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm != null) {
            return new DeeplinkDialogBinding((LinearLayout) rootView, btnConfirm);
        }
        // Resolves the id to its full resource name, so the exception names the view the layout
        // lacks.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
