/*
 * Inflates or binds the QR confirm sheet and keeps its text and submit button. bind finds
 * tv_content, then btn_submit, below the root and throws a NullPointerException naming the first
 * id not found. The private constructor also uses the root LinearLayout for clDialog.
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
 * View binding of the QR package's confirm sheet (layout scan_confirm_sheet, scan.result.ConfirmDialogFragment):
 * the sheet area, its text and the submit button, both of which confirm.
 */
public final class ScanConfirmBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout clDialog;
    public final TextView tvContent;
    public final TextView btnSubmit;

    private ScanConfirmBinding(LinearLayout rootView, TextView tvContent, TextView btnSubmit) {
        this.rootView = rootView;
        // clDialog is not looked up because it is the root itself, so padding or visibility set
        // through clDialog applies to the whole sheet.
        this.clDialog = rootView;
        this.tvContent = tvContent;
        this.btnSubmit = btnSubmit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no parent-less overload here, and parent must be non-null when attachToParent is
     * true.
     */
    public static ScanConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scan_confirm_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScanConfirmBinding bind(View rootView) {
        int id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent != null) {
            id = R.id.btn_submit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit != null) {
                return new ScanConfirmBinding((LinearLayout) rootView, tvContent, btnSubmit);
            }
        }
        // id holds the failed lookup: tv_content if the text is missing, btn_submit otherwise.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
