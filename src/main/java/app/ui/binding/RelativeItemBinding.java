package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;
import np.NPFog;

/**
 * View binding for a frame layout holding a relative layout.
 *
 * @see RelativeLayout
 */
public final class RelativeItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    
    @NonNull
    public final RelativeLayout content;
    
    public RelativeItemBinding(@NonNull FrameLayout root, @NonNull RelativeLayout content) {
        this.root = root;
        this.content = content;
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
     * @return {@link RelativeItemBinding} instance.
     */
    @NonNull
    public static RelativeItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent
    ) {
        // The layout id comes from NPFog.d. Passing false uses parent only for layout params, so
        // the caller must attach the returned root itself.
        final View root = inflater.inflate(NPFog.d(2101684635), parent, false);
        
        final int id = R.id.relative_layout;
        
        final RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.relative_layout);
        
        if (content != null) {
            // Requires the inflated root to be a FrameLayout; any other root throws
            // ClassCastException here.
            return new RelativeItemBinding(((FrameLayout) root), content);
        }
        
        // Reached only when relative_layout is absent from the inflated tree, so the message
        // always names that id.
        final String missingId = root.getResources().getResourceName(id);
        
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
