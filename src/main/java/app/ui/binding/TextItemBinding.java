/*
 * Wraps single-view rows behind one binding type, telling them apart by the variant number. The
 * view constructor lets the caller pick the variant and makes text the root itself. The container
 * constructor fixes variant 2 and points text at an inner container. The inflate overloads inflate
 * news_text_item and always produce variant 0.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldevo.web.smart.browser.R;

/**
 * Rows that are one view: the static text row (layout news_text_item), the empty row (variant 1)
 * and the ad container row.
 */
public final class TextItemBinding implements ViewBinding {
    public final int variant;
    @NonNull public final View root;
    @NonNull public final View text;

    /**
     * text aliases root, so callers can use text for every variant without checking which
     * constructor made the binding.
     */
    public TextItemBinding(@NonNull View root, int variant) {
        this.variant = variant;
        this.root = root;
        this.text = root;
    }

    /**
     * Variant is fixed at 2 here; text is the inner container, not the root, so content placed
     * through text goes inside the row.
     */
    public TextItemBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout container) {
        this.variant = 2;
        this.root = root;
        this.text = container;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.news_text_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Rows made by inflate are always variant 0; parent only supplies layout params unless
        // attachToParent is true.
        return new TextItemBinding(view, 0);
    }
}
