/*
 * Binds a layout whose ConstraintLayout root holds an image, a RecyclerView, a title and a
 * ViewPager2. The static inflate method inflates the layout with no parent, then looks up the four
 * children in order, updating id before each lookup. The first null lookup breaks the chain, and
 * its id becomes the resource name in the thrown exception. When all four are found, they go to
 * the constructor along with the root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding implementation for pager-related content layout that
 * contains view pager view and a recycler view.
 *
 * @see ViewPager2
 * @see RecyclerView
 */
public final class PagerListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    
    @NonNull
    public final AppCompatImageView icon;
    
    @NonNull
    public final RecyclerView list;
    
    @NonNull
    public final TextView title;
    
    @NonNull
    public final ViewPager2 pager;
    
    public PagerListBinding(
        @NonNull ConstraintLayout root,
        @NonNull AppCompatImageView icon,
        @NonNull RecyclerView list,
        @NonNull TextView title,
        @NonNull ViewPager2 pager
    ) {
        this.root = root;
        this.icon = icon;
        this.list = list;
        this.title = title;
        this.pager = pager;
    }
    
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
    
    /**
     * Inflates the layout without a parent and binds its views.
     *
     * @param inflater the {@link LayoutInflater} to inflate the layout of the view.
     * @return {@link PagerListBinding} instance.
     */
    @NonNull
    public static PagerListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent there is nothing to build LayoutParams from, so the root's layout_
        // attributes are not applied and the caller must supply params when adding the view.
        final View root = inflater.inflate(2131558446, null, false);
        
        // id tracks the lookup in progress; for example, if lyrics_list is absent, id is
        // R.id.lyrics_list when the chain ends, and the message names that view.
        int id = R.id.backdrop_view;
        
        final AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.backdrop_view);
        
        if (icon != null) {
            // The cast happens before the remaining lookups, so a top-level view that is not a
            // ConstraintLayout throws ClassCastException even when every child exists.
            final ConstraintLayout contentContainer = (ConstraintLayout) root;
            
            id = R.id.lyrics_list;
            
            final RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(root, R.id.lyrics_list);
            
            if (list != null) {
                id = R.id.title_view;
                
                final TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.title_view);
                
                if (title != null) {
                    id = R.id.view_pager;
                    
                    final ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.view_pager);
                    
                    if (pager != null) {
                        return new PagerListBinding(contentContainer, icon, list, title, pager);
                    }
                }
            }
        }
        
        // Reached only after a null lookup; the int id is turned into its package:type/name form
        // for the message.
        final String missingId = root.getResources().getResourceName(id);
        
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
