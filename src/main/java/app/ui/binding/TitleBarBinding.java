/*
 * Serves two layouts through one binding type and records which one in variant. The public
 * constructor wraps a chip row with its title text, leaving tvRefresh null. bind wraps a title bar
 * by finding its refresh view, leaving title null, and sets variant 2. Callers must check variant,
 * or null-check, before using title or tvRefresh.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldevo.web.smart.browser.R;

/**
 * A text chip row of the search screen (tips variant 1, recommendations variant 0), and the title bar
 * of the news list's no-network state with its refresh button (bind).
 */
public final class TitleBarBinding implements ViewBinding {
    public final int variant;
    @NonNull public final View root;
    public final TextView title;
    public final View tvRefresh;

    /**
     * The variant is chosen by the caller; tvRefresh is always null on this path.
     */
    public TitleBarBinding(@NonNull LinearLayout root, @NonNull TextView title, int variant) {
        this.variant = variant;
        this.root = root;
        this.title = title;
        this.tvRefresh = null;
    }

    /**
     * Only bind reaches this constructor; it fixes variant at 2 and leaves title null.
     */
    private TitleBarBinding(@NonNull View root, @NonNull View tvRefresh) {
        this.variant = 2;
        this.root = root;
        this.title = null;
        this.tvRefresh = tvRefresh;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View root) {
        // The refresh view is required; its absence throws with the resource name instead of
        // returning a binding whose tvRefresh is null.
        View tvRefresh = ViewBindings.findChildViewById(root, R.id.title_bar_refresh);
        if (tvRefresh == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.title_bar_refresh));
        }
        return new TitleBarBinding(root, tvRefresh);
    }
}
