package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;
import np.NPFog;

/**
 * View binding for an inflated frame layout holding a linear layout and a text view.
 */
public final class InflatedTextFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    
    @NonNull
    public final AppCompatTextView label;
    
    public InflatedTextFrameBinding(
        @NonNull FrameLayout root,
        @NonNull AppCompatTextView label
    ) {
        this.root = root;
        this.label = label;
    }
    
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
    
    /**
     * Inflates the layout, whose id is decoded first, without attaching it to {@code parent}
     * and binds its views.
     *
     * @param inflater the {@link LayoutInflater} to inflate the layout of the view.
     * @param parent   the {@link ViewGroup} used as parent while inflating.
     * @return {@link InflatedTextFrameBinding} instance.
     */
    @NonNull
    public static InflatedTextFrameBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent
    ) {
        // The layout id comes from NPFog.d. Passing false uses parent only for layout params, so
        // the caller attaches the returned root.
        final View root = inflater.inflate(NPFog.d(2101684630), parent, false);
        
        // id tracks the lookup in progress so the message names the missing view. root_wrapper is
        // checked first, so if both views are missing, root_wrapper is the one reported.
        int id = R.id.root_wrapper;
        
        final LinearLayout wrapper = (LinearLayout) ViewBindings.findChildViewById(root, R.id.root_wrapper);
        
        if (wrapper != null) {
            id = R.id.title_view;
            
            // The label is looked up under title_view, whereas TextFrameBinding uses label_view.
            final AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.title_view);
            
            if (label != null) {
                // Requires the inflated root to be a FrameLayout, or the cast throws
                // ClassCastException.
                return new InflatedTextFrameBinding(((FrameLayout) root), label);
            }
        }
        
        final String missingId = root.getResources().getResourceName(id);
        
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
