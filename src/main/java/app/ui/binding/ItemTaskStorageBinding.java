/*
 * Collects the storage row's five child views so callers can fill in counts, a percentage, a bar
 * and a size through fields. The inflate overloads inflate the layout detached, optionally add it
 * to the parent, and pass it to bind. bind resolves every child before the private constructor
 * runs, so no field of a built binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the boost screen's storage row (layout item_task_storage): counts, percentage, progress and sizes.
 */
public final class ItemTaskStorageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView countText;
    public final TextView totalText;
    public final TextView percentText;
    public final ProgressBar progressBar;
    public final TextView sizeText;

    private ItemTaskStorageBinding(LinearLayout rootView, TextView countText, TextView totalText, TextView percentText, ProgressBar progressBar, TextView sizeText) {
        this.rootView = rootView;
        this.countText = countText;
        this.totalText = totalText;
        this.percentText = percentText;
        this.progressBar = progressBar;
        this.sizeText = sizeText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemTaskStorageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    /**
     * Inflating with attachToParent false and calling addView afterwards makes the returned view
     * the row itself rather than the parent. A true flag with a null parent makes addView throw.
     */
    public static ItemTaskStorageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_task_storage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The id variable is reassigned before each lookup so the failure message names exactly the
     * child that was absent. For instance, if count_text and total_text resolve but percent_text
     * does not, the exception carries the percent_text resource name and size_text is never
     * searched.
     */
    public static ItemTaskStorageBinding bind(View rootView) {
        int id;
        id = R.id.count_text;
        TextView countText = ViewBindings.findChildViewById(rootView, id);
        if (countText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.total_text;
        TextView totalText = ViewBindings.findChildViewById(rootView, id);
        if (totalText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.percent_text;
        TextView percentText = ViewBindings.findChildViewById(rootView, id);
        if (percentText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The lookup helper is generic, so a view with this id that is not a ProgressBar fails
        // with ClassCastException at this assignment rather than with the missing-view message.
        id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.size_text;
        TextView sizeText = ViewBindings.findChildViewById(rootView, id);
        if (sizeText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ItemTaskStorageBinding((LinearLayout) rootView, countText, totalText, percentText, progressBar, sizeText);
    }
}
