/*
 * Binds an already inflated view whose root is a FrameLayout holding a wrapper LinearLayout and an
 * AppCompatTextView. The static bind method checks for the wrapper, then the label, setting id
 * before each lookup so a missing view is named in the thrown exception. On success the root is
 * cast and the label is stored under two field names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding for a frame layout holding a linear layout and a text view.
 *
 * @see AppCompatTextView
 */
public final class TextFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    
    @NonNull
    public final AppCompatTextView label;

    /** The same label, as the today-in-history page reads it. */
    @NonNull
    public final AppCompatTextView tvText;
    
    /**
     * label and tvText receive the same reference, so changes made through either field act on one
     * view.
     */
    public TextFrameBinding(@NonNull FrameLayout root, @NonNull AppCompatTextView label) {
        this.root = root;
        this.label = label;
        this.tvText = label;
    }
    
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
    
    @NonNull
    public static TextFrameBinding bind(@NonNull View rootView) {
        int id = R.id.root_wrapper;
        
        final LinearLayout wrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.root_wrapper);
        
        if (wrapper != null) {
            id = R.id.label_view;
            
            final AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.label_view);
            
            if (label != null) {
                // The cast assumes rootView is a FrameLayout; the wrapper is only checked for
                // presence, not stored.
                return new TextFrameBinding(((FrameLayout) rootView), label);
            }
        }
        
        // Reached only when a lookup returned null, and id then holds that lookup's view.
        final String missingId = rootView.getResources().getResourceName(id);
        
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
