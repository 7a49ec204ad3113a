/*
 * Binds the news list's ad row, whose root and single child are both FrameLayouts. inflate creates
 * the row from its layout and passes it to bind, which requires the ad_container child and throws
 * naming it when it is absent; the private constructor keeps bind as the only way to build one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of a news list's ad row (layout item_news_ad): the container the native ad is put in.
 */
public final class ItemNewsAdBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout adContainer;

    private ItemNewsAdBinding(FrameLayout rootView, FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemNewsAdBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ItemNewsAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_news_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A single lookup; the result is non-null on return, so callers can put the ad view into
     * adContainer without checking.
     */
    public static ItemNewsAdBinding bind(View rootView) {
        int id;
        id = R.id.ad_container;
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must itself be a FrameLayout, or this cast throws.
        return new ItemNewsAdBinding((FrameLayout) rootView, adContainer);
    }
}
