/*
 * Inflates the scan result screen and fills nine view fields from it in the private constructor,
 * the only place they are set. There is no bind method: inflate casts the inflated root to
 * LinearLayout and passes it straight to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldevo.web.smart.browser.R;

/**
 * View binding of the scan result screen (layout scan_result): what was read, its actions and a
 * native ad slot.
 */
public final class ScanResultBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView ivTitleBack;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvResult;
    @NonNull
    public final TextView tvContent1;
    @NonNull
    public final TextView tvContent2;
    @NonNull
    public final RecyclerView rvActions;
    @NonNull
    public final View vNative;
    @NonNull
    public final RelativeLayout rlNative;

    private ScanResultBinding(@NonNull LinearLayout root) {
        this.root = root;
        // Each lookup uses findViewById, which also matches the root itself and returns null for
        // an id not in the tree. No check follows these lookups.
        ivTitleBack = root.findViewById(R.id.scan_iv_back);
        tvTime = root.findViewById(R.id.scan_tv_time);
        ivIcon = root.findViewById(R.id.scan_iv_icon);
        tvResult = root.findViewById(R.id.scan_tv_result);
        tvContent1 = root.findViewById(R.id.scan_tv_content1);
        tvContent2 = root.findViewById(R.id.scan_tv_content2);
        rvActions = root.findViewById(R.id.scan_rv_actions);
        vNative = root.findViewById(R.id.scan_v_native);
        rlNative = root.findViewById(R.id.scan_rl_native);
    }

    @NonNull
    public static ScanResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes take effect only once a
        // container adds it.
        return new ScanResultBinding((LinearLayout) inflater.inflate(R.layout.scan_result, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
